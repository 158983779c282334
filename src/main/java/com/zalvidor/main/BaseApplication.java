package com.zalvidor.main;

import android.app.Application;

import com.bellebex.commonlib.utils.AppUtil;
import com.bellebex.commonlib.utils.LogUtil;
import com.bellebex.commonlib.utils.ProcessUtil;
import com.mobile.game.sdklib.oaid.OaidHelper;
import com.mobile.game.sdklib.third.SDKManager;

/**
 * Base setup of every process. The main process gets the OAID, then the SDK delegates, which read
 * the AppUtil flags that the application set before this runs.
 */
public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (ProcessUtil.isMainProcess(this)) {
            LogUtil.print(TAG, "main process setup, projectType=" + AppUtil.projectType + " id=" + AppUtil.applicationID);
            OaidHelper.init(this);
            SDKManager.getInstance().createDelegates(this);
        }
    }
}

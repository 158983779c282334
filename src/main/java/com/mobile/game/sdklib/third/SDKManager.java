package com.mobile.game.sdklib.third;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.bellebex.commonlib.utils.AppUtil;
import com.mobile.game.sdklib.bugly.BuglyDelegate;
import com.mobile.game.sdklib.datalink.DataLinkDelegate;
import com.mobile.game.sdklib.dmp.DMPDelegate;
import com.mobile.game.sdklib.openinstall.OpenInstallDelegate;
import com.mobile.game.sdklib.reyun.ReyunDelegate;
import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.mobile.game.sdklib.yidun.YiDunDelegate;
import com.zalvidor.main.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the third-party SDK delegates of the main process and hands them the game's events and
 * the main activity's lifecycle.
 */
public class SDKManager {

    private static final SDKManager instance = new SDKManager();

    private final List<IThirdSDKDelegate> delegates = new ArrayList<>();
    private Context appContext;
    private Activity mainActivity;

    public static SDKManager getInstance() {
        return instance;
    }

    /**
     * Creates the delegates with their parameters from the settings file; run at the app's start.
     */
    public void createDelegates(Context context) {
        appContext = context.getApplicationContext();
        mainActivity = null;
        Config config = Config.getInstance();
        delegates.clear();
        delegates.add(new BuglyDelegate(appContext, config.getSdkParams("bugly")));
        delegates.add(new DataLinkDelegate(appContext, config.getSdkParams("datalink")));
        delegates.add(new DMPDelegate(appContext, config.getSdkParams("dmp")));
        delegates.add(new OpenInstallDelegate(appContext, config.getSdkParams("openinstall")));
        delegates.add(new ReyunDelegate(appContext, config.getSdkParams("reyun")));
        delegates.add(new YiDunDelegate(appContext, AppUtil.useYidun, config.getSdkParams("yidun")));
        SDKLogPrinter.print("SDKManager created " + delegates.size() + " delegates, useYidun=" + AppUtil.useYidun);
    }

    /**
     * Inits every delegate that can init on the main activity. Calling it again retries the ones
     * still waiting; ON_CREATE goes out once for each new activity.
     */
    public void init(Activity activity) {
        boolean created = activity != mainActivity;
        mainActivity = activity;
        for (IThirdSDKDelegate delegate : delegates) {
            delegate.init(activity);
        }
        if (created) {
            for (IThirdSDKDelegate delegate : delegates) {
                delegate.onActivityLifeCycleEvent(activity, Lifecycle.Event.ON_CREATE);
            }
        }
    }

    /**
     * Hands the event to every delegate, with the main activity in place of a context that is none.
     */
    public void onEvent(Context context, SDKEvent event, String... params) {
        Context target = context;
        if (!(context instanceof Activity)) {
            target = mainActivity != null ? mainActivity : (context != null ? context : appContext);
        }
        for (IThirdSDKDelegate delegate : delegates) {
            delegate.onEvent(target, event, params);
        }
    }

    public void onActivityResume(Activity activity) {
        for (IThirdSDKDelegate delegate : delegates) {
            delegate.onActivityLifeCycleEvent(activity, Lifecycle.Event.ON_RESUME);
        }
    }

    public void onActivityPause(Activity activity) {
        for (IThirdSDKDelegate delegate : delegates) {
            delegate.onActivityLifeCycleEvent(activity, Lifecycle.Event.ON_PAUSE);
        }
    }

    /**
     * A delegate that waited for a permission (Reyun needs READ_PHONE_STATE) is inited again.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SDKLogPrinter.print("SDKManager onRequestPermissionsResult " + requestCode);
        init(activity);
    }
}

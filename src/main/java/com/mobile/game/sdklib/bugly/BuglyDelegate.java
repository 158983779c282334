/*
 * Wraps the Bugly crash reporter as a third-party SDK delegate. formatParams takes an app id and
 * an optional version from the config params, and init starts crash reporting once an app id is
 * present. onEvent then maps a few SDKEvents onto CrashReport calls, and events that arrive before
 * a successful init are dropped.
 */
package com.mobile.game.sdklib.bugly;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;

public class BuglyDelegate extends IThirdSDKDelegate {

    public static final String TAG = "BuglyDelegate";

    private String appId;
    private String version;

    public BuglyDelegate(Context context, String... params) {
        super(context, params);
    }

    @Override
    protected void formatParams(Context context, String... params) {
        SDKLogPrinter.print("BuglyDelegate start formatParams......"+ Arrays.toString(params));
        // params[0] is the app id and params[1] the version. Missing entries leave the fields
        // null, and a null or empty app id makes isCanInit false.
        if (params.length > 0) {
            appId = params[0].trim();
        }
        if (params.length > 1) {
            version = params[1].trim();
        }
    }

    @Override
    protected void preInit(Context context) {
        SDKLogPrinter.print("BuglyDelegate start preInit" +" appId:"+appId+"\tversion:"+version);
    }

    @Override
    public boolean isCanInit() {
        return !TextUtils.isEmpty(appId);
    }

    @Override
    public void init(Context context) {
        // Returns without work when there is no app id or when an earlier call already succeeded,
        // so repeated init calls start Bugly once.
        if (!isCanInit() || isInitSuccess)return;
        Log.d(TAG, "bugly init "+appId);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppPackageName(context.getPackageName());
        // With no configured version the strategy is left without an explicit one.
        if (!TextUtils.isEmpty(version))
            strategy.setAppVersion(version);
        CrashReport.initCrashReport(context,appId,false,strategy);
        isInitSuccess = true;
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... params) {
        if (isInitSuccess){
            SDKLogPrinter.print("BuglyDelegate onEvent " +event+"  args--->"+ Arrays.toString(params));
            switch (event) {
                // Both events share one path: params[0] sets the channel and an optional params[1]
                // the version, so ("store", "1.2") sets both.
                case BUGLY_SET_CHANNEL:
                case BUGLY_SET_DATA:
                    if (params.length>0) CrashReport.setAppChannel(context,params[0]);
                    if (params.length>1) CrashReport.setAppVersion(context,params[1]);
                    break;
                case BUGLY_TEST_CRASH:
                    CrashReport.testJavaCrash();
                    break;
                case SET_CUSTOME_DATA:
                    // Expects a key at params[0] and its value at params[1].
                    CrashReport.putUserData(context,params[0],params[1]);
                    break;
            }
        }
    }
}

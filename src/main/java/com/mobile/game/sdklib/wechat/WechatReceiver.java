package com.mobile.game.sdklib.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.Objects;

/**
 * Receives this app's WeChat pay, auth and share broadcasts and passes the results to the
 * listener.
 */
public class WechatReceiver extends BroadcastReceiver {

    private static final String TAG = "WechatReceiver";

    private final WechatDelegate wechatDelegate;
    private final IWechatListener listener;
    public static final String PAY_ACTION = "com.mobile.game.wechat.pay";
    public static final String AUTH_ACTION = "com.mobile.game.wechat.auth";
    public static final String SHARE_ACTION = "com.mobile.game.wechat.share";

    public WechatReceiver(WechatDelegate wechatDelegate, IWechatListener listener) {
        this.wechatDelegate = wechatDelegate;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Broadcasts without extras are ignored.
        if (extras != null) {
            String action = intent.getAction();
            Log.d(TAG, "WechatReceiver  action = " + action);
            switch (action) {
                case PAY_ACTION:
                    wechatPayResponse(extras);
                    break;
                case AUTH_ACTION:
                    Log.d(TAG, "WechatDelegate wechat_auth");
                    wechatAuthLogin(extras);
                    break;
                case SHARE_ACTION:
                    Log.d(TAG, "wechat share :" + extras.getBoolean("wechat_share"));
                    // Only successful shares reach the listener; failed shares are dropped.
                    if (extras.getBoolean("wechat_share")){
                        if (listener != null) {
                            listener.onWeChatShare();
                        }
                    }
                    break;
            }
        }
    }

    public void wechatAuthLogin(Bundle bundle) {
        Map<String, String> informationMap = wechatDelegate.onAuthResponse(bundle);
        // The map must hold "code" as an integer string. A missing code throws
        // NullPointerException and a non-numeric one throws NumberFormatException.
        int errCode = Integer.parseInt(Objects.requireNonNull(informationMap.get("code")));
        String authInfo = informationMap.get("auth");
        if (listener != null) {
            listener.onWechatAuthResult(errCode, authInfo);
        }
    }

    public void wechatPayResponse(Bundle bundle) {
        Map<String, String> informationMap = wechatDelegate.onPayResponse(bundle);
        int errCode = Integer.parseInt(Objects.requireNonNull(informationMap.get("code")));
        String receipt = informationMap.get("receipt");
        String success = informationMap.get("success");
        if (listener != null) {
            // Only the value "1" counts as a successful payment.
            listener.onWechatPayResponse(errCode, receipt, success.equals("1"));
        }
    }
}

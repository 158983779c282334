package com.zalvidor.main.flutter;

import android.app.Activity;

import com.bellebex.commonlib.utils.LogUtil;
import com.mobile.game.cloud.sdk.SDKHub;
import com.mobile.game.sdklib.wechat.IWechatListener;
import com.mobile.game.sdklib.wechat.WechatDelegate;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The GameSDK channel: the Dart side's cloud calls reach SDKHub, and WeChat's results go back to
 * the Dart side.
 */
public class SDKPlugin implements MethodChannel.MethodCallHandler, IWechatListener {

    public static final String CHANNEL = "GameSDK";
    private static final String TAG = "SDKPlugin";

    private final MethodChannel channel;

    private SDKPlugin(Activity activity, BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(this);
        new WechatDelegate(activity, this);
    }

    public static SDKPlugin registerWith(Activity activity, BinaryMessenger messenger) {
        return new SDKPlugin(activity, messenger);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        LogUtil.print(TAG, "onMethodCall " + call.method);
        SDKHub hub = SDKHub.getInstance();
        switch (call.method) {
            case "startCloudGame":
                hub.startCloudGame(((Number) call.argument("spaceInfoId")).longValue());
                break;
            case "exitCloudAndStartGame":
                hub.exitCloudAndStartGame(((Number) call.argument("serverId")).longValue());
                break;
            case "updateStCookie":
                hub.updateStCookie(call.argument("cookie"));
                break;
            case "setCloudApi":
                hub.setCloudApi(call.argument("cloudApi"));
                break;
            default:
                result.notImplemented();
                return;
        }
        result.success(null);
    }

    @Override
    public void onWeChatShare() {
        channel.invokeMethod("onWeChatShare", new HashMap<String, Object>());
    }

    @Override
    public void onWechatAuthResult(int errCode, String authCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("errCode", errCode);
        map.put("code", authCode);
        channel.invokeMethod("onWechatAuthResult", map);
    }

    @Override
    public void onWechatPayResponse(int errCode, String receipt, boolean success) {
        Map<String, Object> map = new HashMap<>();
        map.put("errCode", errCode);
        map.put("receipt", receipt);
        map.put("success", success);
        channel.invokeMethod("onWechatPayResponse", map);
    }
}

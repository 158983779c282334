package com.zalvidor.main.flutter;

import android.app.Activity;

import com.bellebex.commonlib.utils.LogUtil;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The channel on which the main screen calls the Dart side.
 */
public class AndroidToFlutterMethodCall {

    public static final String CHANNEL = "android_to_flutter";
    private static final String TAG = "AndroidToFlutter";

    private final MethodChannel channel;

    private AndroidToFlutterMethodCall(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, CHANNEL);
    }

    public static AndroidToFlutterMethodCall registerWith(Activity activity, BinaryMessenger messenger) {
        LogUtil.print(TAG, "registerWith " + activity.getClass().getSimpleName());
        return new AndroidToFlutterMethodCall(messenger);
    }

    public void invokeMethod(String method, Map<String, String> arguments) {
        LogUtil.print(TAG, "invokeMethod " + method + " " + arguments);
        channel.invokeMethod(method, arguments);
    }
}

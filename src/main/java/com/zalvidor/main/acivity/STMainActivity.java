/*
 * Hosts the Flutter UI and links it with the game SDK hub in both directions. onCreate records the
 * launch intent's data URI, initializes SDKHub, runs the Dart entrypoint on the chosen engine,
 * registers the method channels and SDKHub callbacks, then registers a non-exported broadcast
 * receiver. SDKHub callbacks are forwarded to Dart through flutterPlugin and to YtGameService,
 * while "jumpToGame" broadcasts launch a separate game activity. ApplicationUtil.intentData is
 * shared static state: onCreate and onNewIntent set it, and jumpToGame copies it onto the game
 * intent. Lifecycle, permission and activity-result callbacks are relayed to SDKManager and/or
 * SDKHub.
 */
package com.zalvidor.main.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mobile.game.cloud.sdk.SDKHub;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.bellebex.commonlib.manager.STActivityManager;
import com.bellebex.commonlib.utils.ApplicationUtil;
import com.bellebex.commonlib.utils.DeviceUtil;
import com.bellebex.commonlib.utils.LogUtil;
import com.smarx.notchlib.NotchScreenManager;
import com.zalvidor.main.Config;
import com.zalvidor.main.flutter.AndroidToFlutterMethodCall;
import com.zalvidor.main.flutter.FlutterUtil;
import com.zalvidor.main.flutter.SDKPlugin;
import com.zalvidor.service.YtGameService;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class STMainActivity extends FlutterActivity {

    private static final String TAG = "STMainActivity";
    /**
     * Kept so onDestroy can unregister the same instance that registerFlutterReceiver registered.
     */
    private FlutterToGameReceiver flutterReceiver;
    /**
     * Assigned in registerFlutterPlugin before setCloudSDKCallback installs the callbacks that
     * call invokeMethod on it.
     */
    private AndroidToFlutterMethodCall flutterPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null URI is stored as null, and jumpToGame then leaves the game intent without data.
        ApplicationUtil.intentData = getIntent().getData();
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        // SDKHub must be initialized before registerFlutterPlugin installs its callback on the
        // same SDKHub instance.
        initGameSDK();
        registerFlutterPlugin();
        registerFlutterReceiver();
        STActivityManager.getInstance().addActivity(this);
    }

    void initGameSDK() {
        SDKHub.getInstance().init(this);
    }

    private void registerFlutterPlugin() {
        // Uses the cached engine when one exists, otherwise this activity's engine; the entrypoint
        // and both channels are attached to whichever is chosen.
        FlutterEngine flutterEngine = FlutterUtil.hasCachedEngine() ?
                FlutterUtil.getCachedEngine() : getFlutterEngine();
        // Starts the default Dart entrypoint on that engine before the channels are registered on
        // its executor.
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        flutterPlugin = AndroidToFlutterMethodCall.registerWith(this, Objects.requireNonNull(flutterEngine.getDartExecutor()));
        // 注册GameSDK的Plugin
        SDKPlugin.registerWith(this, Objects.requireNonNull(flutterEngine.getDartExecutor()));
        // 接收GameSDK的调用
        SDKHub.getInstance().setCloudSDKCallback(new SDKHub.CloudSDKCallback() {
            @Override
            public void startCloudGame(Long spaceInfoId) {
                LogUtil.print(TAG, "startCloudGame spaceInfoId=" + spaceInfoId);
                YtGameService.notifyStartCloudGame(spaceInfoId);
            }

            @Override
            public void exitCloudAndStartGame(Long serverId) {
                LogUtil.print(TAG, "exitCloudAndStartGame");
                Map<String, String> map = new HashMap<>();
                map.put("serverId", String.valueOf(serverId));
                flutterPlugin.invokeMethod("startGame", map);
            }

            @Override
            public void updateStCookie(String cookie) {
                LogUtil.print(TAG, "updateStCookie");
                Map<String, String> map = new HashMap<>();
                map.put("cookie", String.valueOf(cookie));
                flutterPlugin.invokeMethod("updateCookie", map);
                YtGameService.notifyUpdateCookie(cookie);
            }

            @Override
            public void setCloudApi(String cloudApi) {
                LogUtil.print(TAG, "setCloudApi");
                Map<String, String> map = new HashMap<>();
                map.put("cloudApi", String.valueOf(cloudApi));
                flutterPlugin.invokeMethod("setCloudApi", map);
                YtGameService.notifySetCloudApi(cloudApi);
            }
        });
    }

    /**
     * The receiver lives from onCreate until onDestroy, which unregisters it.
     */
    private void registerFlutterReceiver() {
        flutterReceiver = new FlutterToGameReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jumpToGame");
        intentFilter.addAction("upgradeApp");
        // API 33 and later accept the export flag on the platform overload; on older versions
        // ContextCompat applies the same not-exported registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(flutterReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, flutterReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Generated plugins are registered only when no cached engine exists, so they are added to
        // the activity's own engine.
        if (!FlutterUtil.hasCachedEngine()) {
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        }
    }

    /**
     * Builds an intent that opens this activity with a fresh engine.
     */
    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(STMainActivity.class);
    }

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        // destroyEngineWithActivity(false) keeps the cached engine alive after this activity is
        // destroyed, so it can be reused.
        return new CachedEngineIntentBuilder(STMainActivity.class, cachedEngineId).destroyEngineWithActivity(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored URI, so a later jumpToGame forwards the most recent deep link rather
        // than the launch one.
        ApplicationUtil.intentData = intent.getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver was created, then releases SDKHub and drops the
        // reference.
        if (flutterReceiver != null) {
            unregisterReceiver(flutterReceiver);
        }
        SDKHub.getInstance().onDestroy();
        flutterReceiver = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This overload goes to SDKManager; the four-argument overload below forwards the same
        // results to SDKHub instead.
        SDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.print(TAG, "onResume pid=" + Process.myPid());
        SDKManager.getInstance().onActivityResume(this);
        // SDKHub is rebound on every resume before its own onResume runs.
        SDKHub.getInstance().rebind(this);
        SDKHub.getInstance().onResume();
    }

    @Override
    public void onStart() {
        LogUtil.print(TAG, "onStart pid=" + Process.myPid());
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtil.print(TAG, "onStop pid=" + Process.myPid());
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKHub.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, int deviceId) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId);
        SDKHub.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.print(TAG, "onPause pid=" + Process.myPid());
        SDKManager.getInstance().onActivityPause(this);
        SDKHub.getInstance().onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * An inner (non-static) class, so onReceive can call the enclosing activity's jumpToGame.
     */
    class FlutterToGameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.print("action = " + action);
            switch (action) {
                case "jumpToGame":
                    // All four extras are read as strings and may be null; hookType is parsed into
                    // an int later.
                    jumpToGame(
                            intent.getStringExtra("wxAppId"),
                            intent.getStringExtra("agentId"),
                            intent.getStringExtra("showVerName"),
                            intent.getStringExtra("hookType"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fires the ENTER_GAME_ACTIVITY event at once, then builds and starts the game activity intent
     * on the UI thread.
     */
    private void jumpToGame(String appId, String agentId, String showVerName, String hookType) {
        LogUtil.print("jumpToGame wxAppId: "+appId+" agentId:"+agentId+" showVerName:"+showVerName+" hookType: "+hookType);
        SDKManager.getInstance().onEvent(this, SDKEvent.ENTER_GAME_ACTIVITY);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    // The target is named by a string in this app's package, so a missing class
                    // only shows up when startActivity runs.
                    intent.setClassName(getPackageName(), "com.zalvidor.game.dms.activity.DMSGameActivity");
                    if (ApplicationUtil.intentData != null) {
                        intent.setData(ApplicationUtil.intentData);
                    }
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // hookType such as "abc"; the catch below absorbs it and no activity starts.
                    String jsonData = SDKHub.getInstance().getDataBridge().buildJumpToGameJson(appId,
                            agentId,
                            showVerName,
                            Integer.parseInt(hookType),
                            Config.getInstance().getProductKey(),
                            Config.getInstance().getProductCode());
                    LogUtil.print("jumpToGame : "+jsonData);
                    // The same values travel both inside the JSON payload and as separate extras,
                    // together with the config and device identifiers.
                    intent.putExtra("jsonData", jsonData);
                    intent.putExtra("wxAppId", appId);
                    intent.putExtra("agentId", agentId);
                    intent.putExtra("showVerName", showVerName);
                    intent.putExtra("hookType", hookType);
                    intent.putExtra("productKey", Config.getInstance().getProductKey());
                    intent.putExtra("productCode", Config.getInstance().getProductCode());
                    intent.putExtra("appId", Config.getInstance().getAppId());
                    intent.putExtra("deviceId", DeviceUtil.getDeviceId(getApplicationContext()));
                    startActivity(intent);
                } catch (Exception e) {
                    // Any failure, including a target activity that cannot be found, is only
                    // printed, and nothing is reported to Flutter.
                    e.printStackTrace();
                }
            }
        });
    }

}

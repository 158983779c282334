/*
 * Robolectric tests that launch the main Flutter screen from a deep link and check what it sends
 * to Dart, to other activities and to the SDK stubs. dartSide registers handlers for the
 * "android_to_flutter" and "GameSDK" channels on the activity's own engine, and those handlers
 * record every message sent to Dart in dartReceived. The tests drive the screen in three ways:
 * they send method calls as if from Dart, they broadcast "jumpToGame" and read the started
 * activities through nextGameIntent, and they pass WeChat responses in through WXEntryActivity.
 * GDTAction.actions is cleared before each test. A game service bound by a test is unbound after
 * it.
 */
package com.zalvidor.main;

import static com.obrodex.dms.TestHost.app;
import static com.obrodex.dms.TestHost.idle;
import static com.obrodex.dms.TestHost.launchMainScreen;
import static com.obrodex.dms.TestHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.bellebex.commonlib.utils.DeviceUtil;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.mobile.game.cloud.sdk.SDKHub;
import com.mobile.game.sdklib.wechat.WechatReceiver;
import com.obrodex.dms.TestHost;
import com.qq.gdt.action.GDTAction;
import com.mobile.game.sdklib.wechat.WXEntryActivity;
import com.mobile.game.sdklib.wechat.WechatDelegate;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvidor.main.acivity.STMainActivity;
import com.zalvidor.service.YtGameService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Every launch uses this link. The game intent is expected to carry it as its data, and the
     * link's host is the same text as the productKey that the game intent is expected to hold.
     */
    private static final Uri DEEP_LINK = Uri.parse("dygame://xuanyuandms2/open?from=test");

    /**
     * Holds the messages from both channels in the order they arrive. The tests check entries by
     * index, so one extra or missing message shifts every later check.
     */
    private final List<MethodCall> dartReceived = new ArrayList<>();
    /**
     * Only cloudCallsFromDartReachDartAndTheGame sets this, so tearDown must allow for null.
     */
    private YtGameService gameService;

    @Before
    public void setUp() {
        // The first test asserts that START_APP is in this static list. An entry left over from an
        // earlier test would let that assert pass even if this launch had logged nothing.
        GDTAction.actions.clear();
    }

    @After
    public void tearDown() {
        if (gameService != null) {
            gameService.onUnbind(new Intent());
        }
    }

    /**
     * The Dart side listens on both channels, as the Flutter UI does.
     */
    private DartExecutor dartSide(STMainActivity activity) {
        // The handlers go on this activity's engine, so they can only be set after launch, and any
        // message sent to Dart before this call is not recorded.
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // The reply is never used, so a Java call that waits for a Dart result gets no answer
        // here.
        dart.setDartMessageHandler("android_to_flutter", (message, reply) -> dartReceived.add((MethodCall) message));
        dart.setDartMessageHandler("GameSDK", (message, reply) -> dartReceived.add((MethodCall) message));
        return dart;
    }

    /**
     * Builds the arguments of a MethodCall with one entry, for example {"serverId": 3}.
     */
    private static Map<String, Object> args(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void screenStartsAndReachesHubAndSdksThroughItsLifecycle() {
        ActivityController<STMainActivity> controller = launchMainScreen(DEEP_LINK);
        STMainActivity activity = controller.get();

        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // hub and SDKs: the permission flow asks, DataLink had ON_CREATE, DMP started
        assertEquals(android.Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Launching the screen is expected to register this activity as GBCommonSDK's game
        // activity.
        assertSame(activity, GBCommonSDK.gameActivity);
        assertEquals("1200000001", GDTAction.userActionSetId);
        // This is checked before dartSide attaches its handlers, so it shows that launch itself
        // started Dart.
        assertTrue(activity.getFlutterEngine().getDartExecutor().isExecutingDart());
        // both channels: a GameSDK call reaches the hub, which answers on android_to_flutter
        DartExecutor dart = dartSide(activity);
        // dartReceived is empty until here, so the hub's answer must be entry 0.
        dart.sendFromDart("GameSDK", new MethodCall("exitCloudAndStartGame", args("serverId", 3)), null);
        assertEquals("startGame", dartReceived.get(0).method);
        // The receiver must exist while the activity lives. After destroy the same search must
        // find nothing.
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction("jumpToGame")));
        // resume reached SDKManager (DMP logs START_APP) and the hub
        assertTrue(GDTAction.actions.contains("START_APP"));
        // Resume and pause switch the singleton hub's resumed flag, so the flag is read on each
        // side of pause.
        assertTrue(SDKHub.getInstance().isResumed());

        controller.pause();
        assertFalse(SDKHub.getInstance().isResumed());
        controller.stop().destroy();
        assertFalse(shadowOf(app()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction("jumpToGame")));
        // the hub let go of the screen's callback
        dartReceived.clear();
        // The executor is still held from before destroy. The same call that earlier produced
        // "startGame" must now produce nothing.
        dart.sendFromDart("GameSDK", new MethodCall("exitCloudAndStartGame", args("serverId", 4)), null);
        assertTrue(dartReceived.isEmpty());
    }

    @Test
    public void jumpToGameStartsTheGameWithItsData() throws Exception {
        STMainActivity activity = launchMainScreen(DEEP_LINK).get();
        activity.sendBroadcast(new Intent("jumpToGame").setPackage(app().getPackageName())
                .putExtra("wxAppId", "wxA").putExtra("agentId", "77")
                .putExtra("showVerName", "1.2").putExtra("hookType", "3"));
        // The broadcast is delivered on the main looper, so the receiver runs only when the looper
        // is idled.
        idle();

        // The json "appId" is expected to be the wxAppId extra, while the intent's own "appId"
        // extra holds a different fixed value.
        Intent game = nextGameIntent(activity);
        assertEquals(DEEP_LINK, game.getData());
        JSONObject json = new JSONObject(game.getStringExtra("jsonData"));
        assertEquals("wxA", json.getString("appId"));
        assertEquals("77", json.getString("agentId"));
        assertEquals("1.2", json.getString("showVerName"));
        // The broadcast's hookType extra is the string "3". In jsonData it must be the number 3,
        // but as an intent extra it stays the string "3".
        assertEquals(3, json.getInt("hookType"));
        assertEquals("xuanyuandms2", json.getString("productKey"));
        assertEquals("20001", json.getString("productCode"));
        assertEquals("3", game.getStringExtra("hookType"));
        assertEquals("xuanyuandms2", game.getStringExtra("productKey"));
        assertEquals("20001", game.getStringExtra("productCode"));
        assertEquals("10086", game.getStringExtra("appId"));
        assertEquals(DeviceUtil.getDeviceId(app()), game.getStringExtra("deviceId"));

        // This broadcast has a hookType that is not a number and carries no agentId or
        // showVerName, and no game intent may follow.
        activity.sendBroadcast(new Intent("jumpToGame").setPackage(app().getPackageName())
                .putExtra("wxAppId", "wxA").putExtra("hookType", "three"));
        idle();
        // The call above already took the first game intent off the queue, so this null concerns
        // the second broadcast only.
        assertNull(nextGameIntent(activity));
    }

    @Test
    public void belowAndroid13OnlyTheAppItselfCanJumpToGame() throws Exception {
        // API 32, S_V2, is one level below Android 13. This runs before launch, so the screen
        // registers its receiver under the older rules.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        // the app's own signature permission, as the installer grants it
        shadowOf(app()).grantPermissions(app().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION");
        STMainActivity activity = launchMainScreen(DEEP_LINK).get();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app().getPackageManager()).installPackage(other);

        Intent jump = new Intent("jumpToGame").setPackage(app().getPackageName())
                .putExtra("wxAppId", "wxA").putExtra("hookType", "3");
        // The intent and package are the same as below, but the sender is a context of the other
        // installed package, and this broadcast must start nothing.
        app().createPackageContext(other.packageName, 0).sendBroadcast(jump);
        idle();
        assertNull(nextGameIntent(activity));
        activity.sendBroadcast(jump);
        idle();
        assertEquals("wxA", nextGameIntent(activity).getStringExtra("wxAppId"));
    }

    private static Intent nextGameIntent(STMainActivity activity) {
        // Takes started activities off the shadow's queue one at a time and skips any that are not
        // the game activity. Because of this, a later call only sees activities started after this
        // one returns. The match is on the class name string, so the game activity class need not
        // be loaded here.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null
                    && started.getComponent().getClassName().equals("com.zalvidor.game.dms.activity.DMSGameActivity")) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void cloudCallsFromDartReachDartAndTheGame() {
        // The services are created before launch, so the screen's bind to them can connect.
        gameService = TestHost.createGameServices();
        STMainActivity activity = launchMainScreen(DEEP_LINK).get();
        DartExecutor dart = dartSide(activity);

        // The spaceInfoId is passed as a long, and the hub is expected to keep 42 as the cloud
        // space id.
        dart.sendFromDart("GameSDK", new MethodCall("startCloudGame", args("spaceInfoId", 42L)), null);
        assertEquals(42L, SDKHub.getInstance().getCloudGameSpaceId());

        // Three calls from Dart must give three messages in the same order. The int serverId 9 is
        // expected to arrive at Dart as the string "9", and updateStCookie is expected to come
        // back under the name "updateCookie".
        dart.sendFromDart("GameSDK", new MethodCall("exitCloudAndStartGame", args("serverId", 9)), null);
        dart.sendFromDart("GameSDK", new MethodCall("updateStCookie", args("cookie", "ck-1")), null);
        dart.sendFromDart("GameSDK", new MethodCall("setCloudApi", args("cloudApi", "https://c.example/v2")), null);
        assertEquals("startGame", dartReceived.get(0).method);
        assertEquals("9", dartReceived.get(0).argument("serverId"));
        assertEquals("updateCookie", dartReceived.get(1).method);
        assertEquals("ck-1", dartReceived.get(1).argument("cookie"));
        assertEquals("setCloudApi", dartReceived.get(2).method);
        assertEquals("https://c.example/v2", dartReceived.get(2).argument("cloudApi"));
        // The cookie and the cloud API must also reach the client service. Each log line is
        // counted exactly once, so a repeated push would fail these checks.
        assertEquals(1, logged("YidunClientService | updateStCookie ck-1"));
        assertEquals(1, logged("YidunClientService | setCloudApi https://c.example/v2"));
        assertEquals("ck-1", SDKHub.getInstance().getDataBridge().getCurrentUser().getStCookie());
    }

    /**
     * WeChat hands its response to the entry activity, as it does with an app's own.
     */
    private static void wechatResponds(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The app id in the content comes from WechatDelegate.appId. This is the same id the entry
        // activity compares the incoming content against.
        String content = "weixin://sendresp?appid=" + WechatDelegate.appId;
        Intent intent = new Intent(app(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content,
                        com.tencent.mm.opensdk.constants.Build.SDK_INT, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The entry activity must finish itself once it has handled the response.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatResultsReachDart() {
        STMainActivity activity = launchMainScreen(DEEP_LINK).get();
        dartSide(activity);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = 0;
        auth.code = "auth-code-1";
        wechatResponds(auth);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        wechatResponds(shared);
        SendMessageToWX.Resp notShared = new SendMessageToWX.Resp();
        // -2 is the WeChat error code for a user who cancelled.
        notShared.errCode = -2;
        wechatResponds(notShared);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.prepayId = "prepay-7";
        Bundle payBundle = new Bundle();
        paid.toBundle(payBundle);
        // The pay result does not go through the entry activity. It arrives as a broadcast to
        // WechatReceiver and needs the idle below.
        app().sendBroadcast(new Intent(WechatReceiver.PAY_ACTION).setPackage(app().getPackageName()).putExtras(payBundle));
        idle();

        // Four responses give three messages, so one of the two share responses must send nothing
        // to Dart.
        assertEquals(3, dartReceived.size());
        assertEquals("onWechatAuthResult", dartReceived.get(0).method);
        assertEquals(0, (int) dartReceived.get(0).argument("errCode"));
        assertEquals("auth-code-1", dartReceived.get(0).argument("code"));
        assertEquals("onWeChatShare", dartReceived.get(1).method);
        assertEquals("onWechatPayResponse", dartReceived.get(2).method);
        // The prepayId is expected to arrive under the name "receipt", and errCode 0 is expected
        // to make "success" true.
        assertEquals("prepay-7", dartReceived.get(2).argument("receipt"));
        assertTrue(dartReceived.get(2).argument("success"));
    }

    @Test
    public void intentBuildersOpenThisScreenOnANewOrACachedEngine() {
        Intent fresh = STMainActivity.withNewEngine().build(app());
        assertEquals(STMainActivity.class.getName(), fresh.getComponent().getClassName());

        FlutterEngine engine = new FlutterEngine(app());
        FlutterEngineCache.getInstance().put("warm", engine);
        Intent cached = STMainActivity.withCachedEngine("warm").build(app());
        // The intent names the cache id "warm", and the activity must use the engine stored under
        // that id rather than create a new one.
        ActivityController<STMainActivity> controller = Robolectric.buildActivity(STMainActivity.class, cached).setup();
        assertSame(engine, controller.get().getFlutterEngine());
        controller.pause().stop().destroy();
        // The activity did not create the cached engine, so destroying the activity must leave the
        // engine running.
        assertFalse(engine.isDestroyed());
        // Putting null clears the "warm" entry, so the engine is not handed to later launches.
        FlutterEngineCache.getInstance().put("warm", null);
    }
}

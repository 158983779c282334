/*
 * Tests for the split between the main process and the game process, with both running in one JVM
 * through TestHost. First createGameServices makes YtGameService and YidunClientService bindable.
 * Then startGameProcess runs the application's onCreate again as the ":game" process, and
 * DMSGameActivity binds the service. Calls from the game go through PlatformSDK.dataProvider and
 * are checked in the stub recorders GBCommonSDK.reports, Tracking.events and HTProtect.calls.
 * setUp clears these recorders and the hub's current user. tearDown ends whichever of the game and
 * the service a test started.
 */
package com.zalvidor.service;

import static com.obrodex.dms.TestHost.app;
import static com.obrodex.dms.TestHost.idle;
import static com.obrodex.dms.TestHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.mobile.game.cloud.sdk.SDKHub;
import com.mobile.game.core.RemoteProvider;
import com.mobile.game.sdklib.event.YidunHeartBeatEvent;
import com.mobile.game.sdklib.event.YidunTokenEvent;
import com.netease.htprotect.HTProtect;
import com.obrodex.dms.TestHost;
import com.reyun.tracking.sdk.Tracking;
import com.zalvidor.bellebex.PlatformSDK;
import com.zalvidor.game.dms.activity.DMSGameActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TwoProcessTest {

    /**
     * The tests expect this session to make u9 the hub's current user and to log "loginSuccess u9"
     * on the client service.
     */
    private static final String SESSION = "{\"stCookie\":\"ck-9\",\"userName\":\"u9\",\"nickName\":\"Nine\"}";

    private YtGameService gameService;
    /**
     * endGame skips either of these fields when it is null, so a test that stops the game itself
     * sets this field to null.
     */
    private ActivityController<DMSGameActivity> game;

    @Before
    public void setUp() {
        GBCommonSDK.reports.clear();
        Tracking.events.clear();
        HTProtect.calls.clear();
        // The hub is a singleton, and the session tests assert null before the game binds, so a
        // user left by an earlier test must be removed.
        SDKHub.getInstance().getDataBridge().setCurrentUser(null);
    }

    @After
    public void tearDown() {
        TestHost.endGame(game, gameService);
    }

    @Test
    public void gameStartAndEndReachTheMainHub() {
        gameService = TestHost.createGameServices();
        game = TestHost.startGame();
        assertTrue(SDKHub.getInstance().isInGame());
        // The game's touch report (3, 1) is expected to put the hub in the game scene once the
        // looper has run.
        PlatformSDK.dataProvider.setHTPImpIoctl(3, 1);
        idle();
        assertTrue(SDKHub.getInstance().isInGameScene());

        game.pause().stop().destroy();
        // The activity is already destroyed here. Clearing the field keeps tearDown from
        // destroying it a second time.
        game = null;
        idle();
        assertFalse(SDKHub.getInstance().isInGameScene());
        assertFalse(SDKHub.getInstance().isInGame());
    }

    @Test
    public void gameCallsArriveInTheMainProcessAsSdkEvents() {
        // The permissions are granted before the main screen launches, so its permission flow
        // finds them already held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        TestHost.launchMainScreen(Uri.parse("dygame://xuanyuandms2/open"));
        // before the game binds, its calls are dropped
        RemoteProvider unbound = new RemoteProvider(new AidlServiceManager());
        unbound.umengLogin("early");
        assertEquals("", unbound.getAccountInfo());

        gameService = TestHost.createGameServices();
        game = TestHost.startGame();
        PlatformSDK.dataProvider.umengLogin("u7");
        PlatformSDK.dataProvider.umengCreateRole("r7");
        // The price "6" is expected in the Tracking order as 6.0 CNY.
        PlatformSDK.dataProvider.umengStartPay("role", "prod-1", "seller", "6");
        // This call names no user or order, and it is expected to report the started price of 6 as
        // 600, with empty user and order fields.
        PlatformSDK.dataProvider.umengClientFinishPay(0);
        // The amount "30" is expected to be reported as 3000. With 21 as the last argument, the
        // Tracking payment is expected to name alipay.
        PlatformSDK.dataProvider.umengServerFinishPay("u9", "order9", "x", "30", 21);
        // The fourth value, "12", is expected to appear twice in the HTProtect role call.
        PlatformSDK.dataProvider.setYidunRoleInfo("r1", "hero", "s1", "12", "ch3");
        PlatformSDK.dataProvider.setHTPImpIoctl(3, 1);
        PlatformSDK.dataProvider.logout();

        assertFalse(GBCommonSDK.reports.contains("login|early"));
        assertTrue(GBCommonSDK.reports.contains("login|u7"));
        assertTrue(GBCommonSDK.reports.contains("role|u7|r7"));
        assertTrue(Tracking.events.contains("order|prod-1|CNY|6.0"));
        assertTrue(GBCommonSDK.reports.contains("pay|||600"));
        assertTrue(GBCommonSDK.reports.contains("pay|u9|order9|3000"));
        assertTrue(Tracking.events.contains("payment|u9|alipay|CNY|30.0"));
        assertTrue(HTProtect.calls.contains("role|r1|hero|s1|12|12|ch3"));
        assertTrue(HTProtect.calls.contains("touch|3|1"));
        assertTrue(HTProtect.calls.contains("logout"));

        SDKHub.getInstance().applyRemoteAccountSession(SESSION);
        // After the main process applies a session, the game's view of the account must match the
        // hub's exactly.
        assertEquals(SDKHub.getInstance().getDataBridge().getAccountInfo(), PlatformSDK.dataProvider.getAccountInfo());
    }

    @Test
    public void accountSessionFromTheGameIsKeptUntilBoundAndDeliveredOnce() {
        gameService = TestHost.createGameServices();
        // The game process starts, but no game activity runs yet, so nothing binds the service and
        // the session calls below must wait.
        TestHost.startGameProcess();
        PlatformSDK.dataProvider.onAccountSessionChanged("{\"stCookie\":\"old\"}");
        PlatformSDK.dataProvider.onAccountSessionCleared();
        PlatformSDK.dataProvider.onAccountSessionChanged(SESSION);
        idle();
        // Nothing may arrive before the bind, so the user is still null.
        assertNull(SDKHub.getInstance().getDataBridge().getCurrentUser());

        game = Robolectric.buildActivity(DMSGameActivity.class).setup();
        idle();
        assertEquals("u9", SDKHub.getInstance().getDataBridge().getCurrentUser().getUserName());
        // Of the three queued calls, only the last session is delivered: "applied" is logged once
        // and "cleared" never.
        assertEquals(1, logged("account session applied"));
        assertEquals(0, logged("account session cleared"));
        assertTrue(logged("YidunClientService | loginSuccess u9") > 0);

        // Once the game is bound, a clear is delivered at once, and the user and the client's
        // login both go away.
        PlatformSDK.dataProvider.onAccountSessionCleared();
        idle();
        assertNull(SDKHub.getInstance().getDataBridge().getCurrentUser());
        assertEquals(1, logged("YidunClientService | logout"));
    }

    @Test
    public void mainProcessPushesReachTheGameClient() {
        SDKHub.getInstance().applyRemoteAccountSession(SESSION);
        gameService = TestHost.createGameServices();
        // The looper runs four seconds of posted work so that the pushes made on connect can
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // connect pushes config, cloud API, cloud config and login three times
        assertEquals(3, logged("YidunClientService | updateSDKConfig true false"));
        assertEquals(3, logged("YidunClientService | setCloudApi https://cloud.gameservice.example/api"));
        assertEquals(3, logged("YidunClientService | updateConfig {\"region\":\"cn-east\""));
        assertEquals(3, logged("YidunClientService | loginSuccess u9"));

        // The log counts add up over the whole test. A clear adds one logout, and the apply after
        // it raises the loginSuccess count from 3 to 4.
        SDKHub.getInstance().clearRemoteAccountSession();
        assertEquals(1, logged("YidunClientService | logout"));
        SDKHub.getInstance().applyRemoteAccountSession(SESSION);
        assertEquals(4, logged("YidunClientService | loginSuccess u9"));

        // The hub is expected to join the three token fields with "|".
        EventBus.getDefault().post(new YidunTokenEvent("biz", "prod", "tok-1"));
        EventBus.getDefault().post(new YidunHeartBeatEvent("{\"seq\":1}", "c2lnbg=="));
        assertEquals("biz|prod|tok-1", SDKHub.getInstance().getYidunToken());
        // The heartbeat info and its crypt info must be kept exactly as posted.
        assertEquals("{\"seq\":1}", SDKHub.getInstance().getYidunHeartInfo());
        assertEquals("c2lnbg==", SDKHub.getInstance().getYidunHeartCryptInfo());
    }
}

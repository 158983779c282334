/*
 * setUp clears the recorded lists and statics the delegates write to, so checks see only the
 * current test's calls, and registers the test on the default EventBus. tearDown unregisters it.
 * Three @Subscribe methods collect DeviceEvent, YidunTokenEvent and YidunHeartBeatEvent into one
 * synchronized list, and eventsOf filters that list by type. Where a result arrives later, a test
 * polls with waitFor or drains the looper with idle before asserting.
 */
package com.mobile.game.sdklib;

import static com.obrodex.dms.TestHost.app;
import static com.obrodex.dms.TestHost.idle;
import static com.obrodex.dms.TestHost.launchMainScreen;
import static com.obrodex.dms.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.doulink.DoulinkSDK;
import com.fm.openinstall.OpenInstall;
import com.mobile.game.sdklib.event.DeviceEvent;
import com.mobile.game.sdklib.event.YidunHeartBeatEvent;
import com.mobile.game.sdklib.event.YidunTokenEvent;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.mobile.game.sdklib.yidun.YiDunDelegate;
import com.netease.htprotect.HTProtect;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalvidor.bellebex.PlatformSDK;
import com.zalvidor.main.acivity.STMainActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

/**
 * Each delegate's job, entered where the program enters: the main screen's start and lifecycle,
 * and the game's calls through PlatformSDK's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDelegatesTest {

    /**
     * The plain open deep link. The data-link test uses its own author_to_dy link instead.
     */
    private static final Uri LINK = Uri.parse("dygame://xuanyuandms2/open");

    /**
     * Synchronized because events may be posted while the test reads the list. eventsOf also takes
     * its lock while iterating, since the synchronized wrapper does not guard iteration.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        GBCommonSDK.reports.clear();
        GDTAction.actions.clear();
        OpenInstall.reports.clear();
        Tracking.events.clear();
        Tracking.parameters = null;
        HTProtect.calls.clear();
        DoulinkSDK.lastOAuthResult = null;
        // EventBus requires at least one @Subscribe method to register, and the three below supply
        // them. Events posted before this call are not collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the default bus keeps the instance, and later tests' events would be added
        // to its list.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDeviceEvent(DeviceEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onToken(YidunTokenEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onHeartBeat(YidunHeartBeatEvent event) {
        events.add(event);
    }

    /**
     * Returns a new list of the collected events that are of this type or a subtype, in arrival
     * order. Holding the lock keeps concurrent adds from breaking the loop.
     */
    private <T> List<T> eventsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        synchronized (events) {
            for (Object event : events) {
                if (type.isInstance(event)) {
                    found.add(type.cast(event));
                }
            }
        }
        return found;
    }

    @Test
    public void buglyInitsWithItsIdAndTakesChannelDataAndTheTestCrash() {
        STMainActivity activity = launchMainScreen(LINK).get();
        // Launching the main screen alone sets the crash reporter's app ID and version, before any
        // event.
        assertEquals("4f1b2c3d5e", CrashReport.getAppID());
        assertEquals("20260910.2", CrashReport.getAppVer());

        // BUGLY_SET_CHANNEL takes the channel and then a version. That version replaces the one
        // set at launch, as the change to 2.1 shows.
        SDKManager.getInstance().onEvent(activity, SDKEvent.BUGLY_SET_CHANNEL, "huawei", "2.1");
        assertEquals("huawei", CrashReport.getAppChannel());
        assertEquals("2.1", CrashReport.getAppVer());
        // SET_CUSTOME_DATA stores a key and value pair that can be read back by its key.
        SDKManager.getInstance().onEvent(activity, SDKEvent.SET_CUSTOME_DATA, "zone", "s1");
        assertEquals("s1", CrashReport.getUserData(activity, "zone"));
        // BUGLY_TEST_CRASH throws a RuntimeException on the calling thread.
        assertThrows(RuntimeException.class,
                () -> SDKManager.getInstance().onEvent(activity, SDKEvent.BUGLY_TEST_CRASH));
    }

    @Test
    public void dataLinkReportsAccountsRolesAndPaysAndAsksConsentForTheAuthLink() throws Exception {
        // The author_to_dy link starts the main screen, which reports active, and also opens the
        // consent dialog checked at the end.
        launchMainScreen(Uri.parse("dygame://xuanyuandms2/author_to_dy?state=7"));
        assertTrue(GBCommonSDK.reports.contains("active|STMainActivity"));
        PlatformSDK.dataProvider.umengReg("u1");
        PlatformSDK.dataProvider.umengLogin("u1");
        PlatformSDK.dataProvider.umengCreateRole("r1");
        PlatformSDK.dataProvider.umengStartPay("role", "prod", "seller", "6");
        PlatformSDK.dataProvider.umengClientFinishPay(0);
        PlatformSDK.dataProvider.umengServerFinishPay("u2", "o2", "x", "12", 30);
        // Six calls give five reports after active, so one of the start-pay and client-finish
        // calls adds none. role|u1|r1 reuses the user from the earlier calls. The pay with empty
        // user and order turns price 6 into 600, and the server pay turns 12 into 1200, both
        // multiplied by 100.
        assertEquals(List.of("active|STMainActivity", "register|u1", "login|u1", "role|u1|r1", "pay|||600",
                "pay|u2|o2|1200"), GBCommonSDK.reports);

        // the auth link opened the consent dialog; the answer is posted, and its failure handed back
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Polled, because idle() alone does not wait for the posted answer to come back.
        waitFor(() -> DoulinkSDK.lastOAuthResult != null);
        assertEquals(Boolean.FALSE, DoulinkSDK.lastOAuthResult);
    }

    @Test
    public void dmpReportsNothingBeforeInitThenEachEventAndStartApp() throws Exception {
        // Called before the main screen starts, so nothing is recorded, and u0 never appears
        // afterwards.
        PlatformSDK.dataProvider.umengReg("u0");
        assertTrue(GDTAction.actions.isEmpty());

        launchMainScreen(LINK);
        // Launch itself records START_APP before any account event.
        assertTrue(GDTAction.actions.contains("START_APP"));
        PlatformSDK.dataProvider.umengReg("u1");
        PlatformSDK.dataProvider.umengLogin("u1");
        PlatformSDK.dataProvider.umengStartPay("role", "prod", "seller", "6");
        PlatformSDK.dataProvider.umengClientFinishPay(0);
        PlatformSDK.dataProvider.umengServerFinishPay("u2", "o2", "x", "12", 30);

        // Registration sends its user as JSON and also sets userUniqueId.
        assertTrue(GDTAction.actions.contains("REGISTER|{\"userid\":\"u1\"}"));
        assertEquals("u1", GDTAction.userUniqueId);
        assertTrue(GDTAction.actions.contains("onLogin|mobile|true"));
        assertTrue(GDTAction.actions.contains("ADD_TO_CART"));
        // onPurchase records pay source, currency, amount times 100 and success. The client finish
        // gives source 0 and 600 from the 6 passed to umengStartPay, and the server finish gives
        // source 30 and 1200 from 12.
        assertTrue(GDTAction.actions.contains("onPurchase|0|CNY|600|true"));
        assertTrue(GDTAction.actions.contains("onPurchase|30|CNY|1200|true"));
        // The first PURCHASE action's payload is the JSON after its prefix. It keeps the price
        // string 6 as currency_amount and 600 as value.
        JSONObject purchase = new JSONObject(GDTAction.actions.stream()
                .filter(a -> a.startsWith("PURCHASE|")).findFirst().get().substring("PURCHASE|".length()));
        assertEquals("6", purchase.getString("currency_amount"));
        assertEquals(600, purchase.getInt("value"));
    }

    @Test
    public void openInstallReportsEachEventAndSendsItsLogLine() throws Exception {
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        // A local server on a fixed port collects the posted log lines at /report. Length -1 in
        // sendResponseHeaders sends an empty body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/report", exchange -> {
            lines.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            launchMainScreen(LINK);
            PlatformSDK.dataProvider.umengReg("u1");
            PlatformSDK.dataProvider.umengLogin("u1");
            PlatformSDK.dataProvider.umengCreateRole("r1");
            PlatformSDK.dataProvider.umengStartPay("role", "prod", "seller", "6");
            PlatformSDK.dataProvider.umengServerFinishPay("u2", "o2", "x", "12", 30);
            // logout adds no OpenInstall report, so the list ends at FinishPay.
            PlatformSDK.dataProvider.logout();
            // StartPay carries the price and a money map. FinishPay adds paySource 30 and userId
            // u2. Login and role reports each carry 1.
            assertEquals(List.of("register", "login|1", "CreateRole|1", "StartPay|6|{money=6}",
                    "FinishPay|12|{money=12, paySource=30, userId=u2}"), OpenInstall.reports);

            // Log lines arrive after the calls return, so the test waits for five and then asserts
            // exactly five.
            waitFor(() -> lines.size() >= 5);
            assertEquals(5, lines.size());
            // The login line holds the event name, the user as DATA and the configured key.
            String login = lines.stream().filter(l -> l.startsWith("OpenInstallDelegate|LOGIN|")).findFirst().get();
            assertTrue(login.contains("EVENT->LOGIN~~ DATA->[u1]"));
            assertTrue(login.contains("~~ OpenInstallKey->oi7k2x"));
            // The server-finish line carries DATA 6, not the 12 passed to umengServerFinishPay,
            // and names user u2.
            assertTrue(lines.stream().anyMatch(l -> l.startsWith("OpenInstallDelegate|PAY_FINISH_BY_SERVER|")
                    && l.contains("DATA->6~~") && l.contains("UserID->u2")));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void reyunStartsOnlyOncePhoneStateIsGrantedThenTracks() {
        STMainActivity activity = launchMainScreen(LINK).get();
        // Before the phone grant Tracking is not started, so this registration is not recorded and
        // parameters stay null.
        PlatformSDK.dataProvider.umengReg("u0");
        assertNull(Tracking.parameters);
        assertTrue(Tracking.events.isEmpty());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Same grant path as the permission flow but without idle(): the next line reads the
        // parameters at once, so Tracking is started within the callback.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED}, Context.DEVICE_ID_DEFAULT);
        assertEquals("reyun0app0key01", Tracking.parameters.appKey);
        assertEquals("_default", Tracking.parameters.channelId);

        PlatformSDK.dataProvider.umengReg("u1");
        PlatformSDK.dataProvider.umengLogin("u1");
        PlatformSDK.dataProvider.umengStartPay("role", "prod", "seller", "6.5");
        PlatformSDK.dataProvider.umengServerFinishPay("u2", "o2", "x", "12", 30);
        PlatformSDK.dataProvider.umengServerFinishPay("u3", "o3", "x", "8", 99);
        // Order keeps the price string 6.5 as given, while payments format the amount as a double,
        // so 12 becomes 12.0. Pay source 30 maps to wechat and 99 to unknown.
        assertEquals(List.of("register|u1", "login|u1", "order|prod|CNY|6.5", "payment|u2|wechat|CNY|12.0",
                "payment|u3|unknown|CNY|8.0"), Tracking.events);

        // a pay with only its price, or a server pay short of its order number, is dropped
        SDKManager.getInstance().onEvent(activity, SDKEvent.PAY, "6");
        SDKManager.getInstance().onEvent(activity, SDKEvent.PAY_FINISH_BY_SERVER, "30", "12");
        // Still five: neither short call threw or added an event.
        assertEquals(5, Tracking.events.size());
    }

    @Test
    public void yidunGuardsTheDeviceAndRoleAndStopsAtLogout() throws Exception {
        // Hardware ranchu makes the device check report an emulator under that name, and no root.
        ShadowBuild.setHardware("ranchu");
        launchMainScreen(LINK);
        // init receives the product ID and 1.
        assertTrue(HTProtect.calls.contains("init|YOUR_PRODUCT_ID|1"));
        // The DeviceEvent was posted during launch, so it is already collected without waiting.
        DeviceEvent device = eventsOf(DeviceEvent.class).get(0);
        assertTrue(device.isEmulator());
        assertEquals("ranchu", device.getEmulatorName());
        assertFalse(device.isRoot());

        PlatformSDK.dataProvider.setYidunRoleInfo("r1", "hero", "s1", "12", "ch3");
        PlatformSDK.dataProvider.setHTPImpIoctl(3, 1);
        waitFor(() -> !eventsOf(YidunTokenEvent.class).isEmpty() && !eventsOf(YidunHeartBeatEvent.class).isEmpty());
        // The role call puts its fourth argument, 12, in two positions. The touch call passes 3
        // and 1 through.
        assertTrue(HTProtect.calls.contains("role|r1|hero|s1|12|12|ch3"));
        assertTrue(HTProtect.calls.contains("touch|3|1"));
        YidunTokenEvent token = eventsOf(YidunTokenEvent.class).get(0);
        assertEquals("YOUR_BUSINESS_ID", token.getBusinessId());
        assertEquals("YOUR_PRODUCT_ID", token.getProductId());

        PlatformSDK.dataProvider.logout();
        // Logout both logs out and undoes the touch setting. idle() lets posted work finish before
        // tearDown unregisters.
        assertTrue(HTProtect.calls.containsAll(List.of("logout", "untouch")));
        idle();
    }

    @Test
    public void fakeHeartbeatsRunWithoutYidunFromOneTimerUntilLogout() throws Exception {
        // Built with false, the delegate posts no DeviceEvent and, as the end shows, makes no
        // HTProtect calls.
        YiDunDelegate delegate = new YiDunDelegate(app(), false);
        delegate.init(app());
        assertTrue(eventsOf(DeviceEvent.class).isEmpty());
        // Heartbeats begin after login and role info.
        delegate.onEvent(app(), SDKEvent.LOGIN);
        delegate.onEvent(app(), SDKEvent.SET_ROLE_INFO, "r1", "hero", "s1", "12", "ch3");
        waitFor(() -> !eventsOf(YidunHeartBeatEvent.class).isEmpty());
        // The extra 300 ms gives a second timer, if one had started, time to send its own seq 1
        // beat. The count of exactly one shows that a single timer ran.
        Thread.sleep(300);

        long firstBeats = eventsOf(YidunHeartBeatEvent.class).stream()
                .filter(e -> e.getInfo().contains("\"seq\":1,")).count();
        assertEquals(1, firstBeats);
        // setUp cleared HTProtect.calls and this delegate never adds to it, so the list is still
        // empty after logout.
        delegate.onEvent(app(), SDKEvent.LOGOUT);
        assertTrue(HTProtect.calls.isEmpty());
    }
}

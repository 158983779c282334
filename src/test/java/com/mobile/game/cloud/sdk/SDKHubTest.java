/*
 * Robolectric tests drive SDKHub from both ends: the game process pushes account sessions through
 * PlatformSDK.dataProvider, and the main screen runs its chain of runtime-permission requests. The
 * session test starts game services and the game activity first. tearDown passes whatever game and
 * service the test set to TestHost.endGame. Checks count log lines with TestHost.logged and read
 * permission requests and dialogs from Robolectric shadows, calling idle() after each step so
 * posted main-thread work has run.
 */
package com.mobile.game.cloud.sdk;

import static com.obrodex.dms.TestHost.app;
import static com.obrodex.dms.TestHost.idle;
import static com.obrodex.dms.TestHost.launchMainScreen;
import static com.obrodex.dms.TestHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obrodex.dms.TestHost;
import com.reyun.tracking.sdk.Tracking;
import com.zalvidor.bellebex.PlatformSDK;
import com.zalvidor.game.dms.activity.DMSGameActivity;
import com.zalvidor.main.acivity.STMainActivity;
import com.zalvidor.service.YtGameService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SDKHubTest {

    /**
     * The three permissions the main screen asks for, in this order: phone state, then storage,
     * then audio, as the flow test checks.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Set only by the session test, so in the permission tests both are still null when tearDown
     * runs.
     */
    private YtGameService gameService;
    private ActivityController<DMSGameActivity> game;

    @After
    public void tearDown() {
        TestHost.endGame(game, gameService);
    }

    @Test
    public void sessionsFromTheGameReachTheListenerAndAccountInfoAndBadOnesAreRefused() throws Exception {
        gameService = TestHost.createGameServices();
        game = TestHost.startGame();
        // A complete session with stCookie, userName and nickName. After idle() both the
        // listener's log line and getAccountInfo should reflect it.
        PlatformSDK.dataProvider.onAccountSessionChanged("{\"stCookie\":\"ck-1\",\"userName\":\"u1\",\"nickName\":\"One\"}");
        // Drains the main looper so any work the session change posted has run before the log line
        // is counted.
        idle();
        assertEquals(1, logged("main SDKHub onLoginSuccess -> notify game process"));
        JSONObject account = new JSONObject(PlatformSDK.dataProvider.getAccountInfo());
        assertEquals("ck-1", account.getString("stCookie"));
        assertEquals("u1", account.getString("userName"));
        assertEquals("One", account.getString("nickName"));

        // Neither is accepted: the first is not JSON and the second is JSON without stCookie. Each
        // logs one refusal, giving the count of 2, and the current user stays u1.
        PlatformSDK.dataProvider.onAccountSessionChanged("not a session");
        PlatformSDK.dataProvider.onAccountSessionChanged("{\"userName\":\"nobody\"}");
        idle();
        assertEquals(2, logged("invalid remote account session"));
        assertEquals("u1", SDKHub.getInstance().getDataBridge().getCurrentUser().getUserName());

        // Clearing logs the logout notice once and leaves getAccountInfo as an empty string rather
        // than null.
        PlatformSDK.dataProvider.onAccountSessionCleared();
        idle();
        assertEquals(1, logged("main SDKHub onLogout -> notify game process"));
        assertEquals("", PlatformSDK.dataProvider.getAccountInfo());
    }

    /**
     * Hands the activity a one-permission result under request code 1, as if the system had
     * answered, then drains the looper so the next request or dialog has been made.
     */
    private static void answer(STMainActivity activity, String permission, int result) {
        activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{result}, Context.DEVICE_ID_DEFAULT);
        idle();
    }

    private static String lastAsked(STMainActivity activity) {
        // Only the first name of the latest request is read, which suffices because the flow asks
        // for one permission per request.
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
    }

    @Test
    public void permissionFlowAsksOneAtATimeFromTheMainScreenToSdkInit() {
        // Reset so the later appKey check proves that this flow's phone grant started Tracking,
        // not an earlier test.
        Tracking.parameters = null;
        STMainActivity activity = launchMainScreen(Uri.parse("dygame://xuanyuandms2/open")).get();
        assertEquals(PHONE, lastAsked(activity));

        // Both the package grant and the callback are given, so code that checks either one sees
        // PHONE as granted.
        shadowOf(app()).grantPermissions(PHONE);
        answer(activity, PHONE, PackageManager.PERMISSION_GRANTED);
        assertEquals(STORAGE, lastAsked(activity));
        // Tracking has started with its appKey as soon as the phone grant is handled, while
        // storage is still being asked.
        assertEquals("reyun0app0key01", Tracking.parameters.appKey);
        shadowOf(app()).grantPermissions(STORAGE);
        answer(activity, STORAGE, PackageManager.PERMISSION_GRANTED);
        assertEquals(AUDIO, lastAsked(activity));
        // The finished line appears only after the last of the three is granted: its count moves
        // from 0 to 1 only after AUDIO.
        assertEquals(0, logged("SDKHub  permissions finished"));
        shadowOf(app()).grantPermissions(AUDIO);
        answer(activity, AUDIO, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, logged("SDKHub  permissions finished"));
    }

    @Test
    public void aDenialShowsTheDialogThatAsksAgainOrOpensTheSettings() {
        STMainActivity activity = launchMainScreen(Uri.parse("dygame://xuanyuandms2/open")).get();
        // With rationale on, the negative button of the denial dialog asks again. The AUDIO case
        // below has rationale off and opens settings instead.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        answer(activity, PHONE, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("访问设备识别码和状态权限"));
        // Kept so that assertNotSame proves the click made a fresh request, not only that PHONE
        // was the last one asked.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertEquals(PHONE, lastAsked(activity));
        // Empties the started-activity queue so the later getNextStartedActivity returns only what
        // the second dialog's click launched.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission requests are started as activities too
        }

        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, false);
        answer(activity, AUDIO, PackageManager.PERMISSION_DENIED);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("访问录音权限"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings intent uses a vendor permission-editor action and names this package in
        // extra_pkgname. The final assertNull shows that it is the only activity started.
        assertEquals("miui.intent.action.APP_PERM_EDITOR", settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra("extra_pkgname"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

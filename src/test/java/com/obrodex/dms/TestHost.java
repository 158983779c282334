package com.obrodex.dms;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.zalvidor.game.dms.activity.DMSGameActivity;
import com.zalvidor.main.acivity.STMainActivity;
import com.zalvidor.service.IYtGameAidlInterface;
import com.zalvidor.service.YidunClientService;
import com.zalvidor.service.YtGameService;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What the host does for the tests: Android's part (launching, binding, running the looper) and
 * reading the log.
 */
public final class TestHost {

    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<STMainActivity> launchMainScreen(Uri data) {
        Intent launch = new Intent(Intent.ACTION_VIEW, data).setClass(app(), STMainActivity.class);
        return Robolectric.buildActivity(STMainActivity.class, launch).setup();
    }

    /**
     * Creates YidunClientService and YtGameService as Android would and registers what their
     * onBind returns, so that binding them connects; YtGameService's own bind to the client is
     * connected too.
     */
    public static YtGameService createGameServices() {
        YidunClientService client = Robolectric.setupService(YidunClientService.class);
        Intent clientIntent = new Intent(app(), YidunClientService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), YidunClientService.class), client.onBind(clientIntent));
        YtGameService service = Robolectric.setupService(YtGameService.class);
        Intent intent = new Intent(app(), YtGameService.class).setAction(IYtGameAidlInterface.class.getName());
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), YtGameService.class), service.onBind(intent));
        idle();
        return service;
    }

    /**
     * Runs the application's start again as the game process does: both share this JVM.
     */
    public static void startGameProcess() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName() + ":game", Process.myPid(), null);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
        app().onCreate();
    }

    /**
     * The game process starts and its game activity comes up, binding YtGameService.
     */
    public static ActivityController<DMSGameActivity> startGame() {
        startGameProcess();
        ActivityController<DMSGameActivity> game = Robolectric.buildActivity(DMSGameActivity.class).setup();
        idle();
        return game;
    }

    /**
     * The game activity ends and the game services are unbound, where they were started.
     */
    public static void endGame(ActivityController<DMSGameActivity> game, YtGameService gameService) {
        if (game != null) {
            game.pause().stop().destroy();
        }
        if (gameService != null) {
            gameService.onUnbind(new Intent());
        }
        idle();
    }

    /**
     * How many log lines hold the text.
     */
    public static long logged(String text) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }
}

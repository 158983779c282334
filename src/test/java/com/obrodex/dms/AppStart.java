package com.obrodex.dms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalvidor.main.acivity.STMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host: Android creates MainApplication from the manifest
 * and launches STMainActivity by a deep link; then the Dart side asks once to jump to the game,
 * and what the app started is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " in " + app.getPackageName());
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("dygame://xuanyuandms2/open?channel=start"))
                .setClass(app, STMainActivity.class);
        STMainActivity activity = Robolectric.buildActivity(STMainActivity.class, launch).setup().get();
        System.out.println("asked for permission: " + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.sendBroadcast(new Intent("jumpToGame").setPackage(app.getPackageName())
                .putExtra("wxAppId", "wx5c1d4e2f3a4b6c7d").putExtra("agentId", "1001")
                .putExtra("showVerName", "1.0.0").putExtra("hookType", "2"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent game = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + game.getComponent().getClassName());
        System.out.println("data: " + game.getData());
        System.out.println("jsonData: " + game.getStringExtra("jsonData"));
        System.out.println("deviceId: " + game.getStringExtra("deviceId"));
    }
}

package com.mobile.game.core;

import android.app.Activity;

import com.mobile.game.cloud.sdk.SDKHub;
import com.zalvidor.service.AidlServiceManager;

/**
 * The game activity's start and end. In the game process they bind and unbind the main process's
 * service; in the main process they reach SDKHub directly.
 */
public class CommonProjectBehavior {

    private final AidlServiceManager aidlServiceManager;

    public CommonProjectBehavior() {
        this(null);
    }

    public CommonProjectBehavior(AidlServiceManager aidlServiceManager) {
        this.aidlServiceManager = aidlServiceManager;
    }

    public void onGameActivityCreate(Activity activity) {
        if (aidlServiceManager != null) {
            aidlServiceManager.bindService(activity);
        } else {
            SDKHub.getInstance().enterGame();
        }
    }

    public void onGameActivityDestroy(Activity activity) {
        if (aidlServiceManager != null) {
            aidlServiceManager.unbindService(activity);
        } else {
            SDKHub.getInstance().exitGameScene();
            SDKHub.getInstance().exitGame();
        }
    }
}

// Stand-in for the game's activity (a Unity game, the host): like the game, it tells
// PlatformSDK's behavior of its start and its end.
package com.zalvidor.game.dms.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalvidor.bellebex.PlatformSDK;

public class DMSGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformSDK.projectBehavior.onGameActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        PlatformSDK.projectBehavior.onGameActivityDestroy(this);
        super.onDestroy();
    }
}

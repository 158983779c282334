package com.mobile.game.sdklib.oaid;

import android.content.Context;

/**
 * One flow of the MSA OAID SDK, reached by reflection.
 */
public interface IOaidInitListener {
    void loadJniLibs(Context context);

    void callFromReflect(Context context, OaidHelper.OaidListener oaidListener);
}

// Stand-in for the MSA OAID SDK 1.1.3's native loader (device): marks the library as loaded.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static boolean loaded;

    public static void InitEntry(Context context) {
        loaded = context != null;
    }
}

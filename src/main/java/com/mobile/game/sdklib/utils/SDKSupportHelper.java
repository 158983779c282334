package com.mobile.game.sdklib.utils;

public class SDKSupportHelper {

    private static Boolean okHttpEnable;

    /**
     * Whether OkHttp is on the class path, so reports can be sent with it.
     */
    public static boolean isOkHttpEnable() {
        if (okHttpEnable == null) {
            try {
                Class.forName("okhttp3.OkHttpClient");
                okHttpEnable = true;
            } catch (ClassNotFoundException e) {
                okHttpEnable = false;
            }
        }
        return okHttpEnable;
    }
}

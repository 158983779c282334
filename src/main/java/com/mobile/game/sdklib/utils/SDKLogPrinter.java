/*
 * Forwards SDK log messages to LogUtil under the shared tag "SDKLog".
 */
package com.mobile.game.sdklib.utils;

import com.bellebex.commonlib.utils.LogUtil;

public class SDKLogPrinter {

    private static final String TAG = "SDKLog";

    public static void print(String msg) {
        LogUtil.print(TAG, msg);
    }
}

package com.mobile.game.cloud.sdk;

import android.text.TextUtils;

public class CloudApiReplay {

    /**
     * The cloud API address, or null when there is none to replay.
     */
    public static String nonEmpty(String cloudApi) {
        return TextUtils.isEmpty(cloudApi) ? null : cloudApi;
    }
}

// Stand-in for ByteDance's Doulink SDK (sign-in service): a plain agree/decline dialog for the
// auth link, and the last result handed back in `lastOAuthResult`.
package com.bytedance.ttgame.tob.doulink;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

public class DoulinkSDK {

    public static Boolean lastOAuthResult;

    public interface OAuthCallback {
        void onResult(boolean agree, String extraJson);
    }

    /**
     * Shows the consent dialog; false when there is no activity to show it on.
     */
    public static boolean showOAuthAlert(Context context, String schemeUrl, OAuthCallback callback) {
        if (!(context instanceof Activity)) {
            return false;
        }
        String extraJson = new JSONObject(java.util.Collections.singletonMap("scheme", schemeUrl)).toString();
        new AlertDialog.Builder(context)
                .setTitle("抖音授权")
                .setMessage("是否同意授权？")
                .setPositiveButton("同意", (dialog, which) -> callback.onResult(true, extraJson))
                .setNegativeButton("拒绝", (dialog, which) -> callback.onResult(false, extraJson))
                .show();
        return true;
    }

    public static void handleOAuthResult(Context context, boolean success) {
        lastOAuthResult = success;
    }
}

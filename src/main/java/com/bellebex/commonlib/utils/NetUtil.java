/*
 * Answers network questions for the app. getNetType maps the system's active connection to one of
 * three constants. PostRequest sends one HTTP request on a new thread and passes the body, or
 * null, to a RequestCallback on that same thread.
 */
package com.bellebex.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetUtil {

    private static final String TAG = "NetUtil";

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    /**
     * 0 without a connection, 1 on Wi-Fi, 2 on any other network.
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so both cases
        // end in NET_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Every connected type other than Wi-Fi, such as cellular or Ethernet, falls into
        // NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    public interface RequestCallback {
        /**
         * The response body, or null when the request failed.
         */
        void onResponse(String response);
    }

    /**
     * Sends the request on a worker thread and hands the response body to the callback there.
     */
    public static void PostRequest(String url, String method, String contentType, String body, RequestCallback callback) {
        new Thread(() -> {
            String response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                // Both timeouts are 10 s. When one expires, the exception path below hands null to
                // the callback.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", contentType);
                // A null body opens no output stream. setDoOutput has to come before
                // getOutputStream for the write to be allowed.
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // For an error status getInputStream throws, so the callback then gets null rather
                // than the error body.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int count;
                    while ((count = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, count);
                    }
                    response = buffer.toString("UTF-8");
                }
                connection.disconnect();
            } catch (Exception e) {
                LogUtil.print(TAG, "PostRequest " + url + " failed: " + e);
            }
            // The callback runs on the worker thread, so a caller that touches views must post
            // back to the main thread.
            if (callback != null) {
                callback.onResponse(response);
            }
        }, "NetUtil-PostRequest").start();
    }
}

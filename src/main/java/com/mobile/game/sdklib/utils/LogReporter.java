/*
 * Joins tag, event and data with '|' into one report line and posts it as plain text to the
 * reportUrl setting through a shared OkHttpClient. The outcome, success or failure, is only
 * logged.
 */
package com.mobile.game.sdklib.utils;

import android.text.TextUtils;

import com.mobile.game.sdklib.third.SDKEvent;
import com.zalvidor.main.Config;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends an SDK's report line to the report address of the settings file, off the main thread.
 */
public class LogReporter {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static OkHttpClient client;

    public static void report(String tag, SDKEvent event, String data) {
        String url = Config.getInstance().getString("reportUrl");
        // Without an address the report is dropped, not queued for later.
        if (TextUtils.isEmpty(url)) {
            SDKLogPrinter.print("LogReporter no report address, " + tag + " " + event + " not sent");
            return;
        }
        // The client is created on the first report and reused by later ones, so OkHttp can pool
        // their connections.
        if (client == null) {
            client = new OkHttpClient();
        }
        String line = tag + "|" + event + "|" + data;
        Request request = new Request.Builder().url(url).post(RequestBody.create(line, TEXT)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SDKLogPrinter.print("LogReporter " + tag + " " + event + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                SDKLogPrinter.print("LogReporter " + tag + " " + event + " -> " + response.code());
                // The body is never read; closing the response releases its connection.
                response.close();
            }
        });
    }
}

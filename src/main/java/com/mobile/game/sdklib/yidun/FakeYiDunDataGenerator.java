package com.mobile.game.sdklib.yidun;

import android.util.Base64;

import com.bellebex.commonlib.utils.DeviceUtil;
import com.mobile.game.sdklib.event.YidunHeartBeatEvent;
import com.mobile.game.sdklib.utils.SDKLogPrinter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Posts a YidunHeartBeatEvent at once and then every HEART_PERIOD while started, so the game gets
 * heartbeats with or without the anti-cheat SDK.
 */
public class FakeYiDunDataGenerator {

    private static final long HEART_PERIOD = 60 * 1000;
    private Timer heartTimer;
    private int sequence;

    public synchronized void startFakeInfo() {
        // A second start keeps the running timer.
        if (heartTimer != null) {
            return;
        }
        heartTimer = new Timer("FakeYiDunData", true);
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                postHeartBeat();
            }
        }, 0, HEART_PERIOD);
        SDKLogPrinter.print("FakeYiDunDataGenerator started");
    }

    public synchronized void stopFakeInfo() {
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
            SDKLogPrinter.print("FakeYiDunDataGenerator stopped");
        }
    }

    private void postHeartBeat() {
        try {
            JSONObject info = new JSONObject(DeviceUtil.getDeviceData());
            info.put("seq", ++sequence);
            info.put("time", System.currentTimeMillis());
            String text = info.toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            EventBus.getDefault().post(new YidunHeartBeatEvent(text, Base64.encodeToString(digest, Base64.NO_WRAP)));
        } catch (Exception e) {
            SDKLogPrinter.print("FakeYiDunDataGenerator heartbeat failed: " + e);
        }
    }
}

package com.mobile.game.sdklib.event;

/**
 * EventBus event with one anti-cheat heartbeat for the game.
 */
public class YidunHeartBeatEvent {
    private final String info;
    private final String cryptInfo;

    public YidunHeartBeatEvent(String info, String cryptInfo) {
        this.info = info;
        this.cryptInfo = cryptInfo;
    }

    public String getInfo() {
        return info;
    }

    public String getCryptInfo() {
        return cryptInfo;
    }
}

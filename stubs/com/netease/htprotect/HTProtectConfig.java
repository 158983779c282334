// Stand-in for HTProtect's config (unserved SDK).
package com.netease.htprotect;

public class HTProtectConfig {
    private String gameKey;
    private int serverType;

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public int getServerType() {
        return serverType;
    }
}

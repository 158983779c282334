// Stand-in for HTProtect's token result (unserved SDK).
package com.netease.htprotect.result;

public class AntiCheatResult {
    public int code;
    public String token;
    public String businessId;
}

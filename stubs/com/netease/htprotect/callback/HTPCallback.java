// Stand-in for HTProtect's init callback (unserved SDK).
package com.netease.htprotect.callback;

public interface HTPCallback {
    void onReceive(int code, String message);
}

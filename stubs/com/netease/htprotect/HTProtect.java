// Stand-in for NetEase's HTProtect anti-cheat SDK (unserved SDK): device checks from this
// device's build and files, and tokens for the role it is given; calls are kept in `calls`.
package com.netease.htprotect;

import android.content.Context;
import android.os.Build;

import com.netease.htprotect.callback.GetTokenCallback;
import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.result.AntiCheatResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HTProtect {

    public static final List<String> calls = new ArrayList<>();
    private static final String[] EMULATOR_HARDWARE = {"goldfish", "ranchu", "vbox86", "nox", "ttVM_x86"};
    private static String productId;
    private static String roleId;

    public static void init(Context context, String product, HTPCallback callback, HTProtectConfig config) {
        productId = product;
        calls.add("init|" + product + "|" + config.getServerType());
        callback.onReceive(200, "init success");
    }

    /**
     * 1: "emulator:NAME" or "emulator:None"; 2: "root:1" or "root:0".
     */
    public static String ioctl(int request, String data) {
        if (request == 1) {
            for (String hardware : EMULATOR_HARDWARE) {
                if (Build.HARDWARE.contains(hardware)) {
                    return "emulator:" + hardware;
                }
            }
            return "emulator:None";
        }
        if (request == 2) {
            boolean su = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
            return "root:" + (su ? "1" : "0");
        }
        return "";
    }

    public static void setRoleInfo(String businessId, String role, String roleName, String serverId,
                                   String roleLevel, int vip, String chapter) {
        roleId = role;
        calls.add("role|" + role + "|" + roleName + "|" + serverId + "|" + roleLevel + "|" + vip + "|" + chapter);
    }

    public static void registerTouchEvent(int opType, int index) {
        calls.add("touch|" + opType + "|" + index);
    }

    public static void unregisterTouchEvent() {
        calls.add("untouch");
    }

    public static void logOut() {
        roleId = null;
        calls.add("logout");
    }

    /**
     * Code 200 with a new token while inited with a role set, otherwise a failure code.
     */
    public static void getTokenAsync(int timeout, String businessId, GetTokenCallback callback) {
        AntiCheatResult result = new AntiCheatResult();
        result.businessId = businessId;
        if (productId == null || roleId == null) {
            result.code = 201;
        } else {
            result.code = 200;
            result.token = UUID.nameUUIDFromBytes((productId + roleId + System.nanoTime()).getBytes()).toString();
        }
        // The timeout is ignored and the callback runs before this method returns, unlike
        // HTProtect, which fetches the token asynchronously within the timeout.
        callback.onResult(result);
    }
}

/*
 * Tells which of the app's processes the code runs in by finding the current pid among the running
 * app processes that ActivityManager reports.
 */
package com.bellebex.commonlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtil {

    /**
     * The main process is the one whose name equals the package name.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Null comes back when the pid is not listed or the service is missing, and isMainProcess
        // then returns false.
        return null;
    }
}

// Stand-in for the GDT action SDK's ActionUtils (unserved SDK): each standard action goes to
// GDTAction's list.
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("onRegister|" + method + "|" + success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.logAction("onLogin|" + method + "|" + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        GDTAction.logAction("onPurchase|" + channel + "|" + currency + "|" + value + "|" + success);
    }
}

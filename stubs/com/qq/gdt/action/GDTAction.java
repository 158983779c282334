// Stand-in for Tencent's GDT action SDK (unserved SDK): keeps each action it is given in `actions`.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GDTAction {

    public static final List<String> actions = new ArrayList<>();
    public static PrivateController privateController;
    public static String userActionSetId;
    public static String userUniqueId;
    public static boolean started;

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }

    public static void init(Context context, String actionSetId, String secretKey) {
        userActionSetId = actionSetId;
    }

    public static void start() {
        started = userActionSetId != null;
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }

    public static void logAction(String type) {
        logAction(type, null);
    }

    /**
     * Nothing is uploaded here, whereas the GDT action SDK reports each action to Tencent's ad
     * service.
     */
    public static void logAction(String type, JSONObject params) {
        actions.add(params == null ? type : type + "|" + params);
    }
}

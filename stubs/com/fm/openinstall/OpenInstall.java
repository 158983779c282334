// Stand-in for the OpenInstall SDK (unserved SDK): keeps each report it is given in `reports`.
package com.fm.openinstall;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Nothing reaches the network here, unlike the OpenInstall SDK, which sends each report to its
 * service.
 */
public class OpenInstall {

    public static final List<String> reports = new ArrayList<>();
    public static boolean preInited;
    public static boolean inited;

    public static void preInit(Context context) {
        preInited = true;
    }

    public static void init(Context context) {
        inited = preInited;
    }

    public static void reportRegister() {
        reports.add("register");
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
        reports.add(pointId + "|" + pointValue);
    }

    public static void reportEffectPoint(String pointId, long pointValue, Map<String, String> extras) {
        reports.add(pointId + "|" + pointValue + "|" + new TreeMap<>(extras));
    }
}

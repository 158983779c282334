package com.bellebex.commonlib.utils;

/**
 * Flags of the running app, set by the application before its base setup reads them.
 */
public class AppUtil {
    public static boolean useYidun = false;
    public static int projectType = 0;
    public static String applicationID = "";
}

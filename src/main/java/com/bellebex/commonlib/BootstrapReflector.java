/*
 * Looks up the class com.zalvidor.bellebex.Boostrap once, when this class loads, and forwards each
 * public static call to the static method of the same name on it by reflection. When that class is
 * absent, every call returns at once, giving null or false where a value is expected. Any
 * reflection or invocation failure is logged and turned into that same default, so callers never
 * get an exception from these wrappers.
 */
package com.bellebex.commonlib;

import android.util.Log;

import java.lang.reflect.Method;

public class BootstrapReflector {

    private static final String TAG = "BootstrapReflector";
    // 若反射可用，缓存类；不可用则缓存 null
    private static Class<?> sBootstrapClass;

    // 静态初始化块，类加载时尝试查找 Boostrap 类
    static {
        try {
            // 使用类的全限定名进行查找
            sBootstrapClass = Class.forName("com.zalvidor.bellebex.Boostrap");
            Log.d(TAG, "Boostrap class loaded successfully.");
        } catch (ClassNotFoundException e) {
            sBootstrapClass = null;
            Log.e(TAG, "Boostrap class not found. All calls will be skipped.", e);
        }
    }

    // Boostrap 类是否可用
    public static boolean isAvailable() {
        return sBootstrapClass != null;
    }

    /**
     * 对应 Boostrap.InitNativeLibBeforeUnityPlay
     */
    public static void InitNativeLibBeforeUnityPlay(final String soDir, boolean arG) {
        if (!isAvailable()) return;

        try {
            // The method is looked up again on every call rather than cached; a missing method or
            // a signature other than (String, boolean) throws here and is logged below.
            Method method = sBootstrapClass.getMethod("InitNativeLibBeforeUnityPlay", String.class, boolean.class);
            method.invoke(null, soDir, arG); // 调用静态方法，实例为 null
            Log.d(TAG, "Invoked InitNativeLibBeforeUnityPlay with path: " + soDir);
        } catch (Exception e) {
            Log.e(TAG, "Failed to invoke InitNativeLibBeforeUnityPlay via reflection", e);
        }
    }

    /**
     * 对应 Boostrap.get_arch_abi
     */
    public static String get_arch_abi() {
        if (!isAvailable()) return null;

        String result = null;
        try {
            Method method = sBootstrapClass.getMethod("get_arch_abi");
            Object returnValue = method.invoke(null);
            // A null or non-String return leaves result null, which is the same value callers get
            // when the class is missing.
            if (returnValue instanceof String) {
                result = (String) returnValue;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to invoke get_arch_abi via reflection", e);
        }
        return result;
    }

    /**
     * 对应 Boostrap.use_data_dir
     */
    public static void use_data_dir(final String dataDir) {
        if (!isAvailable()) return;

        try {
            Method method = sBootstrapClass.getMethod("use_data_dir", String.class);
            method.invoke(null, dataDir);
            Log.d(TAG, "Invoked use_data_dir with dataDir: " + dataDir);
        } catch (Exception e) {
            Log.e(TAG, "Failed to invoke use_data_dir via reflection", e);
        }
    }

    /**
     * 对应 Boostrap.check_newapk
     */
    public static boolean check_newapk(String filePath) {
        if (!isAvailable()) return false;

        boolean result = false;
        try {
            Method method = sBootstrapClass.getMethod("check_newapk", String.class);
            Object returnValue = method.invoke(null, filePath);
            // Only a Boolean return is unboxed; anything else, including null, gives false.
            if (returnValue instanceof Boolean) {
                result = (boolean) returnValue;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to invoke check_newapk via reflection", e);
        }
        return result;
    }
}

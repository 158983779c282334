// Stand-in for the game's native bootstrap (a Unity game, the host), which BootstrapReflector
// reaches by name: it keeps the paths it is given and answers from this machine.
package com.zalvidor.bellebex;

import java.io.File;

public class Boostrap {

    public static String nativeLibDir;
    public static boolean nativeLibFlag;
    public static String dataDir;

    public static void InitNativeLibBeforeUnityPlay(String soDir, boolean flag) {
        nativeLibDir = soDir;
        nativeLibFlag = flag;
    }

    public static String get_arch_abi() {
        String arch = System.getProperty("os.arch", "");
        return arch.contains("aarch64") || arch.contains("arm64") ? "arm64-v8a"
                : arch.contains("arm") ? "armeabi-v7a"
                : arch.contains("64") ? "x86_64" : "x86";
    }

    public static void use_data_dir(String dir) {
        dataDir = dir;
    }

    /**
     * Whether a downloaded package is there to install.
     */
    public static boolean check_newapk(String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.length() > 0 && filePath.endsWith(".apk");
    }
}

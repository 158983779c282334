/*
 * Detects whether the app's bundled libfmod.so is a 64-bit or 32-bit build by running the shell
 * `file` command on it, and stores the matching ABI name in the public `abiStr`.
 * `getApkLoadAbiTypeString` runs the probe only while `flag` is false. `readSoByFileCommand`
 * supplies the command's text output, or an empty string on an IOException, which leaves `abiStr`
 * empty.
 */
package com.bellebex.commonlib.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AbiUtil {

    public static boolean flag = false;
    public static String abiStr = "";
    private static final String TAG = "AbiUtil";
    private static final String ABI_ARM_64 = "arm64-v8a";
    private static final String ABI_ARM_V7A = "armeabi-v7a";

    public static void getApkLoadAbiTypeString(Context context) {
        if (flag) return;
        // The flag is set before the probe runs, so a probe that yields nothing is not repeated on
        // later calls.
        flag = true;
        String fileResult = readSoByFileCommand(context);
        // The 64-bit test comes first, so output naming "64-bit" selects arm64-v8a whatever else
        // it contains.
        if (fileResult.contains("64-bit")) {
            abiStr = ABI_ARM_64;
        } else if (fileResult.contains("32-bit")) {
            abiStr = ABI_ARM_V7A;
        } else {
            abiStr = "";
        }
    }

    private static String readSoByFileCommand(Context context) {
        String soPath = context.getApplicationInfo().nativeLibraryDir + "/libfmod.so";

        try {
            String command = "file " + soPath;
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
            reader.close();
            Log.d(TAG, "libfmod file Info : \n " + output);
            // Waiting only after stdout is fully read keeps the child from blocking on a full
            // output pipe.
            process.waitFor();
            // Closes the process's other streams too.
            process.destroy();
            return output.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Interruption escapes as an unchecked exception to the caller instead of returning an
            // empty result.
            throw new RuntimeException(e);
        }
        return "";
    }
}

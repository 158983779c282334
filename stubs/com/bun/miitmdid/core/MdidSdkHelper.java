// Stand-in for the MSA OAID SDK's helper (device), for both the 1.2.5 and the 1.1.3 listener:
// the OAID comes from the device's ANDROID_ID; without one the device answers unsupported.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_NOT_LOADED = 1008615;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLog, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        String oaid = deviceOaid(context);
        listener.OnSupport(oaid != null, oaid == null ? null : () -> oaid);
        return oaid == null ? INIT_ERROR_DEVICE_NOSUPPORT : INIT_OK;
    }

    public static int InitSdk(Context context, boolean isLog, com.bun.supplier.IIdentifierListener listener) {
        if (!JLibrary.loaded) {
            return INIT_ERROR_NOT_LOADED;
        }
        String oaid = deviceOaid(context);
        listener.OnSupport(oaid != null, oaid == null ? null : () -> oaid);
        return oaid == null ? INIT_ERROR_DEVICE_NOSUPPORT : INIT_OK;
    }

    private static String deviceOaid(Context context) {
        // This stub builds the OAID as a name-based UUID of ANDROID_ID. The real MSA SDK gets the
        // OAID from the device maker's identifier service.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            return null;
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}

/*
 * init checks the class path for one of two MSA listener interfaces and picks the matching flow.
 * start then loads that flow's native libraries before asking it for the id. The listener stores
 * the result in a static field that getOAID reads, so getOAID returns "" until the listener has
 * run.
 */
package com.mobile.game.sdklib.oaid;

import android.content.Context;

import com.bellebex.commonlib.utils.DeviceUtil;
import com.mobile.game.sdklib.utils.SDKLogPrinter;

/**
 * Gets the device's OAID at the app's start through whichever MSA SDK flow is on the class path,
 * keeps it, and hands it to DeviceUtil.
 */
public class OaidHelper {

    private static String oaid = "";

    public interface OaidListener {
        void onOaidResult(String oaid);
    }

    public static String getOAID() {
        return oaid;
    }

    public static void init(Context context) {
        IOaidInitListener flow;
        // The newer interface is checked first, so when both are present OaidInit125Version is
        // used.
        if (hasClass("com.bun.miitmdid.interfaces.IIdentifierListener")) {
            flow = new OaidInit125Version();
        } else if (hasClass("com.bun.supplier.IIdentifierListener")) {
            flow = new OaidInit113Version();
        } else {
            SDKLogPrinter.print("OaidHelper no MSA sdk, no oaid");
            return;
        }
        start(context, flow);
    }

    static void start(Context context, IOaidInitListener flow) {
        flow.loadJniLibs(context);
        flow.callFromReflect(context, result -> {
            // A null result is kept as "", so getOAID never returns null.
            oaid = result == null ? "" : result;
            DeviceUtil.setOaid(oaid);
        });
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

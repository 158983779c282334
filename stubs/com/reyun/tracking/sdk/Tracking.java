// Stand-in for the Reyun Tracking SDK (unserved SDK): keeps each event it is given in `events`.
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Tracking {

    public static final List<String> events = new ArrayList<>();
    public static InitParameters parameters;
    public static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters initParameters) {
        parameters = initParameters;
    }

    public static void setRegisterWithAccountID(String accountId) {
        track("register|" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        track("login|" + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        track("order|" + orderId + "|" + currency + "|" + amount);
    }

    public static void setPayment(String orderId, String paymentType, String currency, float amount) {
        track("payment|" + orderId + "|" + paymentType + "|" + currency + "|" + amount);
    }

    /**
     * Events stay in this list and nothing is sent, while the Reyun SDK reports each event to its
     * tracking service.
     */
    private static void track(String event) {
        events.add(event);
    }
}

// Stand-in for ByteDance's GBCommonSDK (unserved SDK): init answers through its callback, and
// the DataLink service keeps every report it is given in `reports`, while the SDK is inited.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import java.util.ArrayList;
import java.util.List;

public class GBCommonSDK {

    public static final List<String> reports = new ArrayList<>();
    public static Context appContext;
    public static Activity gameActivity;
    public static InitConfig initConfig;
    private static boolean initialized;

    public static void onCreate(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        if (appContext == null) {
            callback.onFailed(-1, "onCreate was not called");
            return;
        }
        initConfig = config;
        initialized = true;
        callback.onSuccess();
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == IDataLinkService.class) {
            return (T) DATA_LINK;
        }
        return null;
    }

    private static boolean report(String event, Object... values) {
        if (!initialized) {
            return false;
        }
        StringBuilder sb = new StringBuilder(event);
        for (Object value : values) {
            sb.append('|').append(value);
        }
        reports.add(sb.toString());
        return true;
    }

    private static final IDataLinkService DATA_LINK = new IDataLinkService() {
        @Override
        public boolean onAccountLogin(String userId, long loginTime) {
            return report("login", userId);
        }

        @Override
        public boolean onAccountRegister(String userId) {
            return report("register", userId);
        }

        @Override
        public boolean onRoleRegister(String userId, String roleId) {
            return report("role", userId, roleId);
        }

        @Override
        public boolean onPay(String userId, String goodsType, String orderId, int amount, String goodsCount,
                             String goodsName, String currencyName) {
            return report("pay", userId, orderId, amount);
        }

        @Override
        public boolean onGameActive() {
            return gameActivity != null && report("active", gameActivity.getClass().getSimpleName());
        }
    };
}

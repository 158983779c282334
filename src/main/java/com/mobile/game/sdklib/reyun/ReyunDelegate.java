package com.mobile.game.sdklib.reyun;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mobile.game.sdklib.oaid.OaidHelper;
import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Forwards register, login, order and payment events to the Reyun Tracking SDK once it has
 * started. Nothing is tracked without an appKey from the first argument.
 */
public class ReyunDelegate extends IThirdSDKDelegate {
    public static final String TAG = "ReyunDelegate";

    private String appKey;

    /**
     * Maps a server-side payment type code to the source name that is reported. Codes not listed
     * here are reported as "unknown".
     */
    private final HashMap<String, String> paySource = new HashMap<>();

    public ReyunDelegate(Context context, String... args) {
        super(context, args);
        paySource.put("21", "alipay");
        paySource.put("30", "wechat");
    }

    @Override
    protected void formatParams(Context context, String... args) {
        if (args.length <= 0) {
            return;
        }
        SDKLogPrinter.print("ReyunDelegate start formatParams......" + Arrays.toString(args));
        // Only the first argument is used. Trimming means a key of only spaces leaves isCanInit
        // false.
        appKey = args[0].trim();
        SDKLogPrinter.print("ReyunDelegate can init: " + isCanInit());
    }


    @Override
    protected void preInit(Context context) {
        Tracking.setDebugMode(false);
        SDKLogPrinter.print("ReyunDelegate pre init params---->"+appKey);
    }

    @Override
    public boolean isCanInit() {
        return !TextUtils.isEmpty(appKey);
    }

    @Override
    public void init(Context context) {
        SDKLogPrinter.print("ReyunDelegate start init......" + isCanInit() + "  context---->" + context);
        // Repeated calls never start tracking twice. isInitSuccess stays false when the key is
        // empty or permission is missing, so a later call can try again.
        if (isCanInit() && !isInitSuccess) {
            SDKLogPrinter.print("ReyunDelegate init params: appKey--->" + appKey);
            // Tracking starts only if READ_PHONE_STATE is already granted. This method does not
            // ask for it.
            int permissionState = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE);
            if (permissionState == PackageManager.PERMISSION_GRANTED) { // 已经申请通过
                InitParameters parameters = new InitParameters();
                parameters.appKey = appKey;
                parameters.channelId = "_default";
                parameters.oaid = OaidHelper.getOAID();

                // The SDK takes an Application, so the application context is cast instead of
                // using the context passed in.
                Tracking.initWithKeyAndChannelId((Application) context.getApplicationContext(), parameters);
                isInitSuccess = true;
                SDKLogPrinter.print("ReyunDelegate init success, sdk version----> 1.8.2");
            } else {
                SDKLogPrinter.print("ReyunDelegate no PhoneStatePermission, return now!!!!!!!");
            }
        }
    }


    @Override
    public void onEvent(Context context, SDKEvent event, String... args) {
        // Events that arrive before init succeeds are dropped, not queued.
        if (!isInitSuccess) return;
        switch (event) {
            case REGISTER:
                if (args.length <= 0) {
                    return;
                }
                String userId = args[0];
                SDKLogPrinter.print("ReyunDelegate onEvent " + event + " userId = " + userId + "  args--->" + Arrays.toString(args));
                Tracking.setRegisterWithAccountID(userId);
                break;
            case LOGIN:
                if (args.length == 0) {
                    return;
                }
                String loginUserId = args[0];
                SDKLogPrinter.print("ReyunDelegate onEvent " + event + " userId = " + loginUserId + "  args--->" + Arrays.toString(args));
                Tracking.setLoginSuccessBusiness(loginUserId);
                break;
            case PAY:
                if (args.length < 2) {
                    return;
                }
                // Expects price then order number. For example "6.00", "A123" reports 6.0 CNY for
                // order A123.
                String price = args[0];
                String orderNo = args[1];
                SDKLogPrinter.print("ReyunDelegate onEvent " + event + " price = " + price + "  orderNo =" + orderNo + "  args--->" + Arrays.toString(args));
                // A price that isn't a number is printed and the order is not reported.
                try {
                    Tracking.setOrder(orderNo, "CNY", Float.parseFloat(price));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PAY_FINISH_BY_SERVER:
                if (args.length < 3) {
                    return;
                }
                // Expects type code, price and order number. For example "21", "30.00", "B7"
                // reports 30.0 CNY from alipay for order B7.
                String type = args[0];
                String paidPrice = args[1];
                String paidOrderNo = args[2];
                SDKLogPrinter.print("ReyunDelegate onEvent " + event + " price = " + paidPrice + "  userId =" + paidOrderNo + "  args--->" + Arrays.toString(args));
                String source = paySource.get(type) == null ? "unknown" : paySource.get(type);
                try {
                    Tracking.setPayment(paidOrderNo, source, "CNY", Float.parseFloat(paidPrice));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}

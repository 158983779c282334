/*
 * Forwards game account and payment events to the GDTAction reporting library once it has been
 * configured and started. formatParams splits the first argument into a user action set id and a
 * secret key. isCanInit accepts them only when both are non-empty and not "0", and init then calls
 * GDTAction.init and start once. preInit installs a PrivateController on GDTAction. onEvent does
 * nothing until init has succeeded. PAY stores the amount in payMoney for a later PAY_FINISH, and
 * both pay-finish events log a purchase through onPayResult.
 */
package com.mobile.game.sdklib.dmp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.mobile.game.sdklib.oaid.OaidHelper;
import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;

import java.math.BigDecimal;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DMPDelegate extends IThirdSDKDelegate {

    public static final String TAG = "DMPDelegate";
    /**
     * Set together with userActionSetId by formatParams from one split argument; isCanInit needs
     * both non-empty and not "0".
     */
    private String appSecretKey;
    private String userActionSetId;
    /**
     * Amount from the last PAY event, kept as the caller's string; PAY resets it to "" first, so a
     * PAY with no arguments leaves it empty and a following PAY_FINISH returns without logging.
     */
    private String payMoney;

    public DMPDelegate(Context context, String... args) {
        super(context, args);
    }

    @Override
    protected void formatParams(Context context, String... params) {
        // With no arguments the credentials stay unset, so isCanInit stays false and init does
        // nothing.
        if (params.length <= 0) {
            return;
        }
        SDKLogPrinter.print(TAG + " start formatParams......" + Arrays.toString(params));
        String param = params[0].trim();
        if (!TextUtils.isEmpty(param) && !TextUtils.equals(param, "0")) {
            // String.split treats the key from findSplitKey as a regular expression. Exactly two
            // parts are required; any other count leaves both fields as they were.
            String[] array = param.split(findSplitKey(param));
            if (array.length == 2) {
                userActionSetId = array[0];
                appSecretKey = array[1];
            }
            SDKLogPrinter.print(TAG + " can init: " + isCanInit());
        }
    }

    @Override
    protected void preInit(Context context) {
        // The controller tells GDTAction that phone state may not be used, and answers its device
        // IMEI query with the OAID from OaidHelper instead.
        PrivateController privateController = new PrivateController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                return OaidHelper.getOAID();
            }
        };
        GDTAction.setPrivateController(privateController);
    }

    @Override
    public boolean isCanInit() {
        return !TextUtils.isEmpty(userActionSetId)
                && !TextUtils.isEmpty(appSecretKey)
                && !TextUtils.equals(userActionSetId, "0")
                && !TextUtils.equals(appSecretKey, "0");
    }

    @Override
    public void init(Context context) {
        SDKLogPrinter.print(TAG + " start init......" + isCanInit() + "  context---->" + context);
        // The isInitSuccess guard makes repeat calls no-ops; GDTAction.init runs before start, and
        // only after both does onEvent report anything.
        if (isCanInit() && !isInitSuccess) {
            SDKLogPrinter.print(TAG + " init params: userActionSetId--->" + userActionSetId);
            GDTAction.init(context, userActionSetId, appSecretKey);
            GDTAction.start();
            isInitSuccess = true;
            SDKLogPrinter.print(TAG + " init success......");
        }
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... params) {
        // Events that arrive before init succeeds are dropped, not queued; a PAY before then also
        // stores no amount.
        if (isInitSuccess) {
            switch (event) {
                case REGISTER:
                    if (params.length <= 0) {
                        return;
                    }
                    String userId = params[0];
                    SDKLogPrinter.print(TAG + " onEvent " + event + " userId = " + userId + "  args--->" + Arrays.toString(params));
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("userid", userId);
                        // Logged with the user id as the userid field; a JSONException from put
                        // skips both this call and onRegister.
                        GDTAction.logAction("REGISTER", obj);
                        ActionUtils.onRegister("mobile", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case PAY_FINISH:
                    // PAY_FINISH relies on the amount stored by an earlier PAY and reports only a
                    // paid result, "0". Nothing clears the amount here, so a repeated PAY_FINISH
                    // reports the same amount again.
                    if (params.length <= 0 || TextUtils.isEmpty(payMoney) || !TextUtils.equals(params[0], "0")) {
                        return;
                    }
                    String payType = params[0];
                    SDKLogPrinter.print(TAG + " onEvent " + event + " payMoney = " + payMoney + "  paySource = " + payType + "  args--->" + Arrays.toString(params));
                    onPayResult(payType, payMoney);
                    break;
                case LOGIN:
                    if (params.length == 0) {
                        return;
                    }
                    String loginUserId = params[0];
                    SDKLogPrinter.print(TAG + " onEvent " + event + " userId = " + loginUserId + "  args--->" + Arrays.toString(params));
                    // Sets the user id on GDTAction before reporting the login; no JSON payload is
                    // built for this event.
                    GDTAction.setUserUniqueId(loginUserId);
                    ActionUtils.onLogin("mobile", true);
                    break;
                case PAY_FINISH_BY_SERVER:
                    // Server results must carry exactly five arguments; only the first, used as
                    // the payment channel, and the second, the amount, are read here.
                    if (params.length != 5) {
                        return;
                    }
                    SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(params));
                    onPayResult(params[0], params[1]);
                    break;
                case PAY:
                    payMoney = "";
                    if (params.length <= 0) {
                        return;
                    }
                    payMoney = params[0];
                    SDKLogPrinter.print(TAG + " onEvent " + event + " payMoney = " + payMoney + "  args--->" + Arrays.toString(params));
                    // ADD_TO_CART is logged with no payload; the amount is only stored for the
                    // later PAY_FINISH.
                    GDTAction.logAction("ADD_TO_CART");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onActivityLifeCycleEvent(Activity activity, Lifecycle.Event event, Object... params) {
        // The super call runs first and even before init, so base class lifecycle handling is not
        // gated by isInitSuccess.
        super.onActivityLifeCycleEvent(activity, event, params);
        if (!isInitSuccess) {
            return;
        }
        SDKLogPrinter.print(TAG + " onActivityLifeCycle --->" + event + "  args--->" + Arrays.toString(params));
        // Every resume after init logs START_APP, not only the first one.
        if (event == Lifecycle.Event.ON_RESUME) {
            GDTAction.logAction("START_APP");
        }
    }


    /**
     * 支付成功回调
     *
     * @param payType 支付方式
     * @param money   支付金额
     */
    private void onPayResult(String payType, String money) {
        try {
            // The amount must be a number; "" throws, the catch below swallows it, and no purchase
            // is logged. It is taken in hundredths, so "6" becomes 600 and "6.5" 650.
            int m = new BigDecimal(money).movePointRight(2).intValue();
            JSONObject obj = new JSONObject();
            obj.put("content_type", "元宝");
            obj.put("content_name", "元宝");
            obj.put("content_id", "001");
            obj.put("content_num", "1");
            obj.put("payment_channel", payType);
            obj.put("currency", "¥");
            obj.put("is_success", "1");
            obj.put("currency_amount", money);
            // The value is the amount in hundredths. Int overflow starts above 21474836.
            obj.put("value", m);
            GDTAction.logAction("PURCHASE", obj);
            // Reports the same purchase to ActionUtils with the hundredths value m and the
            // currency code CNY, while the JSON above carries the symbol and the original amount
            // string.
            ActionUtils.onPurchase("元宝", "元宝", "001", 1, payType, "CNY", m, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reports registration, login, role and payment events to the OpenInstall library and, for every
 * handled event except CREATE_ROLE, a device diagnostic line through doLogReport. formatParams
 * takes the first argument as appKey, which gates init. preInit stores the context that
 * doLogReport uses and calls OpenInstall.preInit. onEvent keeps state between calls: userId is
 * updated by LOGIN, CREATE_ROLE and the pay-finish events, and payMoney by PAY, which the
 * pay-finish cases pass as the report data.
 */
package com.mobile.game.sdklib.openinstall;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bellebex.commonlib.utils.DeviceUtil;
import com.fm.openinstall.OpenInstall;
import com.mobile.game.sdklib.oaid.OaidHelper;
import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.utils.LogReporter;
import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.mobile.game.sdklib.utils.SDKSupportHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class OpenInstallDelegate extends IThirdSDKDelegate {

    public static final String TAG = "OpenInstallDelegate";
    private String appKey;
    private String payMoney;

    /**
     * Starts as "" so doLogReport prints an empty id until an event sets one.
     */
    private String userId = "";
    /**
     * Set only by preInit; doLogReport passes it to DeviceUtil.getDeviceId.
     */
    private Context appContext;

    public OpenInstallDelegate(Context context, String... args) {
        super(context, args);
    }

    @Override
    protected void formatParams(Context context, String... params) {
        if (params.length == 0) {
            return;
        }
        SDKLogPrinter.print(TAG + " start formatParams......" + Arrays.toString(params));
        // Unlike DMPDelegate, the whole trimmed argument is the key; a blank value or "0" leaves
        // appKey unset.
        String param = params[0].trim();
        if (!TextUtils.isEmpty(param) && !TextUtils.equals(param, "0")) {
            appKey = param;
            SDKLogPrinter.print(TAG + " can init: " + isCanInit());
        }
    }

    @Override
    protected void preInit(Context context) {
        SDKLogPrinter.print(TAG + " preInit start......" + isCanInit() + "  context---->" + context);
        appContext = context;
        OpenInstall.preInit(context);
    }

    @Override
    public boolean isCanInit() {
        return !TextUtils.isEmpty(appKey) && !TextUtils.equals(appKey, "0");
    }

    @Override
    public void init(Context context) {
        SDKLogPrinter.print("Convert " + TAG + " start init......" + isCanInit() + "  context---->" + context);
        // Only the first call with a usable appKey reaches OpenInstall.init.
        if (isCanInit() && !isInitSuccess) {
            OpenInstall.init(context);
            isInitSuccess = true;
        }
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... params) {
        // A fresh map on each call; only the PAY and pay-finish cases fill it.
        Map<String, String> map = new HashMap<>();
        // There is no isInitSuccess check, so each case reports to OpenInstall whatever the init
        // state.
        switch (event) {
            case LOGIN: {
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(params));
                if (params.length == 0) {
                    return;
                }
                userId = params[0];
                //登录事件
                OpenInstall.reportEffectPoint("login", 1L);
                doLogReport(event, Arrays.toString(params));
                break;
            }
            case PAY_FINISH_BY_SERVER:
            case PAY_FINISH: {
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(params));
                // Both pay-finish events need exactly five arguments: index 0 is the pay source, 1
                // the amount and 2 the user id, which also replaces the stored userId; indexes 3
                // and 4 are not read.
                if (params.length != 5) {
                    return;
                }
                String paySource = params[0];
                String money = params[1];
                userId = params[2];
                map.put("paySource", paySource);
                map.put("money", money);
                map.put("userId", userId);
                int revenue = 0;
                try {
                    // The amount must be a whole-number string: "6" gives 6, while "6.5" or ""
                    // throws, is printed and leaves revenue at 0, yet FinishPay is still reported
                    // with the raw string in the map.
                    revenue = Integer.parseInt(money);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //支付事件
                OpenInstall.reportEffectPoint("FinishPay", revenue, map);

                doLogReport(event, payMoney);
                break;
            }
            case REGISTER: {
                OpenInstall.reportRegister();
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(params));
                doLogReport(event, Arrays.toString(params));
                break;
            }
            case PAY: {
                // Cleared first so a PAY without arguments leaves no earlier amount behind.
                payMoney = "";
                if (params.length == 0) {
                    return;
                }
                payMoney = params[0];
                SDKLogPrinter.print(TAG + " onEvent " + event + "  payMoney = " + payMoney + "  args--->" + Arrays.toString(params));

                map.put("money", payMoney);
                int revenue = 0;
                try {
                    // Same whole-number rule as the pay-finish case; a non-numeric amount reports
                    // StartPay with revenue 0.
                    revenue = Integer.parseInt(payMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OpenInstall.reportEffectPoint("StartPay", revenue, map);
                doLogReport(event, Arrays.toString(params));
                break;
            }
            case LOGOUT: {
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(params));
                doLogReport(event, Arrays.toString(params));
                break;
            }
            case CREATE_ROLE: {
                SDKLogPrinter.print(TAG + " onEvent " + event + "  args--->" + Arrays.toString(params));
                if (params.length == 0) {
                    return;
                }
                userId = params[0];
                //使用自定义事件
                OpenInstall.reportEffectPoint("CreateRole", 1L);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Builds one line of event, data, device fields, user id, app key and OAID; it is sent through
     * LogReporter only when SDKSupportHelper.isOkHttpEnable() returns true, and otherwise is built
     * and discarded.
     */
    private void doLogReport(SDKEvent event, String data) {
        StringBuilder sb = new StringBuilder();
        sb.append("EVENT->").append(event);
        sb.append("~~ DATA->").append(data);
        sb.append("~~ BRAND->").append(Build.BRAND);
        sb.append("~~ MODEL->").append(Build.MODEL);
        sb.append("~~ DEVICE->").append(Build.DEVICE);
        sb.append("~~ VERSION->").append(Build.VERSION.RELEASE);
        sb.append("~~ Udid->").append(DeviceUtil.getDeviceId(appContext));
        sb.append("~~ UserID->").append(userId);
        sb.append("~~ OpenInstallKey->").append(appKey);
        sb.append("~~ OAID->").append(OaidHelper.getOAID());
        if (SDKSupportHelper.isOkHttpEnable()) {
            LogReporter.report("OpenInstallDelegate", event, sb.toString());
        }
    }
}

package com.mobile.game.sdklib.tengchun;

import android.app.Activity;
import android.util.Log;

import com.tengtren.api.PayApi;
import com.tengtren.api.dto.ReqParams;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Decodes a URL-encoded JSON order and hands it to the tengtren PayApi.
 */
public class TengchunPay {
    public static final String TAG = "ByteDanceDelegate";

    public static void pay(final Activity activity, final String orderUrl, String payChannel) {

        // The payment call always runs on the UI thread, whatever thread calls pay.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (orderUrl != null && !orderUrl.equals("")) {
                    try {
                        // The decoded text must be JSON with order_no, pay_data and resp_pay_type.
                        // A missing key throws and no payment is started.
                        String orderInfo = URLDecoder.decode(orderUrl, "UTF-8");

                        JSONObject json = new JSONObject(orderInfo);

                        String orderNo = json.getString("order_no");
                        String payData = json.getString("pay_data");
                        String payType = json.getString("resp_pay_type");


                        ReqParams reqParams = new ReqParams();
                        // 支付信息
                        reqParams.payData = payData;
                        // 支付方式
                        reqParams.payType = payType;
                        // 订单号
                        reqParams.orderNo = orderNo;
                        // 支付扩展信息
                        reqParams.payChannel = payChannel;

                        // The listener is set before toPay so this payment's result reaches
                        // TengchunPayResult. It replaces any listener set earlier on the shared
                        // instance.
                        PayApi.getInstance().setPayResultListener(new TengchunPayResult());

                        PayApi.getInstance().toPay(reqParams);

                        Log.i("tengtren","调用tengtren");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "支付异常：orderinfo 是空的 ");
                }
            }
        });
    }
}

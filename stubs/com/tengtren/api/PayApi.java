// Stand-in for the tengtren PayApi (billing service): keeps the last order it is given and
// always answers unpaid.
package com.tengtren.api;

import com.tengtren.api.dto.ReqParams;

public class PayApi {

    public static final int RESULT_UNPAID = -2;
    private static final PayApi instance = new PayApi();

    public ReqParams lastParams;
    private PayResultListener listener;

    public static PayApi getInstance() {
        return instance;
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        listener = payResultListener;
    }

    public void toPay(ReqParams params) {
        lastParams = params;
        if (listener != null) {
            listener.onPayResult(RESULT_UNPAID, "unpaid");
        }
    }
}

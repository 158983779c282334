package com.mobile.game.sdklib.tengchun;

import android.util.Log;

import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.tengtren.api.PayResultListener;

/**
 * Result of a tengtren payment; the result code goes on to the SDKs as PAY_FINISH.
 */
public class TengchunPayResult implements PayResultListener {

    @Override
    public void onPayResult(int code, String message) {
        Log.i(TengchunPay.TAG, "tengtren pay result " + code + " " + message);
        SDKManager.getInstance().onEvent(null, SDKEvent.PAY_FINISH, String.valueOf(code));
    }
}

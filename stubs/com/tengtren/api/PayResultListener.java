// Stand-in for the tengtren PayApi's result listener (billing service).
package com.tengtren.api;

public interface PayResultListener {
    void onPayResult(int code, String message);
}

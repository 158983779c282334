// Stand-in for ByteDance's GBCommonSDK init callback (unserved SDK).
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String message);
}

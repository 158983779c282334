package com.mobile.game.sdklib.wechat;

/**
 * Where WeChat's share, auth and pay results go on.
 */
public interface IWechatListener {
    void onWeChatShare();

    void onWechatAuthResult(int errCode, String authCode);

    void onWechatPayResponse(int errCode, String receipt, boolean success);
}

package com.mobile.game.sdklib.wechat;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvidor.main.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the receiver of WeChat's results and reads them out of their bundles.
 */
public class WechatDelegate {

    public static String appId = Config.getInstance().getString("wechatAppId");

    public WechatDelegate(Context context, IWechatListener listener) {
        WechatReceiver receiver = new WechatReceiver(this, listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WechatReceiver.PAY_ACTION);
        filter.addAction(WechatReceiver.AUTH_ACTION);
        filter.addAction(WechatReceiver.SHARE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public Map<String, String> onAuthResponse(Bundle bundle) {
        SendAuth.Resp resp = new SendAuth.Resp(bundle);
        Map<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(resp.errCode));
        map.put("auth", resp.code);
        return map;
    }

    public Map<String, String> onPayResponse(Bundle bundle) {
        PayResp resp = new PayResp();
        resp.fromBundle(bundle);
        Map<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(resp.errCode));
        map.put("receipt", resp.prepayId);
        map.put("success", resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0");
        return map;
    }
}

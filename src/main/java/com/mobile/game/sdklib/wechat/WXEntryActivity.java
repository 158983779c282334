package com.mobile.game.sdklib.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Activity that WeChat returns to after login or share. It passes the result on as a broadcast to
 * WechatReceiver and then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the appId held by WechatDelegate, the app registered with WeChat.
        api = WXAPIFactory.createWXAPI(this, WechatDelegate.appId, false);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest response when the activity is reused.
        setIntent(intent);

        if (api != null)
            api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("cocos2dx", "WXEntryActivity on " + "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("cocos2dx", "onResp" + " type = " + resp.getType() + " code = " + resp.errCode + " err  = " + resp.errStr);
        // Other response types are only logged and leave the activity open.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                onAuthResp((SendAuth.Resp) resp);
                break;

            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                onSendMsgToWX(resp);
                break;
        }
    }



    private void onAuthResp(SendAuth.Resp resp) {
        Log.d("cocos2dx", "onAuthResp");
        Intent intent = new Intent();
        intent.setAction(WechatReceiver.AUTH_ACTION);
        // setPackage limits the broadcast to this app's own receivers.
        intent.setPackage(getPackageName());

        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        intent.putExtras(bundle);

        this.sendBroadcast(intent);
        finish();
    }

    private void onSendMsgToWX(BaseResp resp) {
        Intent intent = new Intent();
        intent.setAction(WechatReceiver.SHARE_ACTION);
        intent.setPackage(getPackageName());

        Bundle bundle = new Bundle();
        // Only success or failure is passed on; ERR_OK counts as success.
        bundle.putBoolean("wechat_share", resp.errCode == BaseResp.ErrCode.ERR_OK);
        intent.putExtras(bundle);

        this.sendBroadcast(intent);
        finish();
    }
}

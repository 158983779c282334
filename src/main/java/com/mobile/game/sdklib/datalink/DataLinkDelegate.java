/*
 * Reports account, role and payment events to the GBCommonSDK data-link service and handles an
 * authorization deep link. formatParams derives a single app id, which gates preInit, init and
 * lifecycle handling. init hands an Activity to GBCommonSDK and learns the outcome only through a
 * callback. onEvent keeps userId and payMoney between calls, so LOGIN or REGISTER should come
 * before CREATE_ROLE and PAY before PAY_FINISH. On LOGIN, an authorization link in the launching
 * intent opens DoulinkSDK's alert, and the choice is posted to a server whose reply decides the
 * final result.
 */
package com.mobile.game.sdklib.datalink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.doulink.DoulinkSDK;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.utils.SDKLogPrinter;
import com.bellebex.commonlib.utils.NetUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Arrays;

public class DataLinkDelegate extends IThirdSDKDelegate {

    public static final String TAG = "DataLinkDelegate";
    private String appId;
    /**
     * Last id seen by LOGIN, REGISTER or PAY_FINISH_BY_SERVER; CREATE_ROLE and the authorization
     * callback read it.
     */
    private String userId;
    /**
     * Amount from the latest PAY, cleared to an empty string when a PAY carries no params.
     */
    private String payMoney;

    public DataLinkDelegate(Context context, String... params) {
        super(context, params);
    }

    @Override
    protected void formatParams(Context context, String... params) {
        
        if (params.length > 0) {
            SDKLogPrinter.print("DataLinkDelegate start formatParams......" + Arrays.toString(params));
            String ids = params[0].trim();
            if (!TextUtils.isEmpty(ids) && !TextUtils.equals(ids, "0")){
                String[] id_list = ids.split(findSplitKey(ids));
                // An empty value or "0" leaves appId null. Otherwise only a value that yields
                // exactly one piece after splitting on findSplitKey's separator becomes the app
                // id. A value that splits into two or more pieces leaves the delegate unable to
                // init.
                if (id_list.length==1) {
                    appId = id_list[0];
                }
                SDKLogPrinter.print("DataLinkDelegate can init: "+isCanInit());
            }
        }
    }

    @Override
    protected void preInit(Context context) {
        SDKLogPrinter.print("DataLinkDelegate preInit......"+isCanInit() +"  context---->"+context);
        if (isCanInit()) {
            GBCommonSDK.onCreate(context);
        }
    }

    @Override
    public boolean isCanInit() {
        return !TextUtils.isEmpty(appId)&&!TextUtils.equals(appId,"0");
    }

    @Override
    public void init(Context context) {
        SDKLogPrinter.print("DataLinkDelegate start init......"+isCanInit() +"  context---->"+context);
        // Returns early once the callback has reported success. A failed attempt leaves
        // isInitSuccess false, so a later init tries again.
        if (!isCanInit() || isInitSuccess)return;
        doDataLinkInit(context);
    }

    private void doDataLinkInit(Context context){
        InitConfig mInitConfig = new InitConfig.Builder()
                .packageChannel("official")
                .build();

        // The context is cast to Activity, so init must be given an Activity or the cast throws
        // ClassCastException.
        GBCommonSDK.init((Activity) context, new InitCallback() {
            @Override
            public void onSuccess(){
                Log.v(TAG,"初始化成功");
                isInitSuccess = true;
            }

            @Override
            public void onFailed(int code, String s){
                Log.v(TAG,"初始化失败: "+code+", "+s);
                isInitSuccess = false;
            }
        }, mInitConfig);
        SDKLogPrinter.print("DataLinkDelegate init success");
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... params) {
        switch (event) {
            case LOGIN:
                // Accepts 1 to 4 params. A LOGIN with none, as sent by LocalProvider.login(),
                // falls through to break and does nothing.
                if (params.length>0 && params.length<5){
                    userId = params[0];
                    // The login time is passed in whole seconds, so 12345 ms becomes 12.
                    boolean result = GBCommonSDK.getService(IDataLinkService.class).onAccountLogin(userId, System.currentTimeMillis()/1000);
                    SDKLogPrinter.print("DataLinkDelegate onEvent " +event+"  result--->"+result+"  userId = "+userId+"  args--->"+ Arrays.toString(params));
                    // Casts context to Activity to read the launching intent; its data URI decides
                    // whether the authorization alert is shown.
                    Intent intent = ((Activity)context).getIntent();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        SDKLogPrinter.print("DataLinkDelegate uri---> " +uri+" <------");
                        if (isAuthToDy(uri)){
                            handleScheme(uri,context);
                        }
                    }
                    return;
                }
                break;
            case REGISTER:
                if (params.length>0){
                    userId = params[0];
                    boolean result = GBCommonSDK.getService(IDataLinkService.class).onAccountRegister(userId);
                    SDKLogPrinter.print("DataLinkDelegate onEvent " +event+"  result--->"+result+"  args--->"+ Arrays.toString(params));
                    return;
                }
                break;

            case CREATE_ROLE:
                if (params.length>0){
                    String roleId = params[0];
                    // Pairs the role with the userId from an earlier LOGIN or REGISTER; before
                    // either has run, userId is null.
                    boolean result = GBCommonSDK.getService(IDataLinkService.class).onRoleRegister(userId, roleId);
                    SDKLogPrinter.print("DataLinkDelegate onEvent " +event+"  result--->"+result+"  args--->"+ Arrays.toString(params));
                    return;
                }
                break;
                
            case PAY:
                // Reset first, so a PAY without params leaves no old amount for PAY_FINISH.
                payMoney = "";
                if (params.length>0){
                    payMoney = params[0];
                    SDKLogPrinter.print("DataLinkDelegate onEvent " +event+"  payMoney = "+payMoney+"  args--->"+ Arrays.toString(params));
                    return;
                }
                break;
            case PAY_FINISH:
                // Only a paid result, "0", is reported. payMoney is not cleared after reporting, so
                // a repeated PAY_FINISH reports the same amount again.
                if (params.length>0 && !TextUtils.isEmpty(payMoney) && TextUtils.equals(params[0], "0")){
                    onPayResult(event,params[0], payMoney,"", "", "");
                    return;
                }
                break;
            case PAY_FINISH_BY_SERVER:
                // Expects LocalProvider's order: payWay, payMoney, userId, orderId, json. payWay
                // is passed as result and payMoney as the amount, so ("2","30","u1","o9","{}")
                // reports 3000 for user u1 and order o9.
                if (params.length==5){
                    userId = params[2];
                    onPayResult(event,params[0], params[1], params[2], params[3], params[4]);
                    return;
                }
                break;
        }
    }

    @Override
    public void onActivityLifeCycleEvent(Activity context, Lifecycle.Event event, Object... params) {
        super.onActivityLifeCycleEvent(context, event, params);
        SDKLogPrinter.print("DataLinkDelegate onActivityLifeCycle --->"+event +"  args--->"+ Arrays.toString(params)+"  isCanInit--->"+isCanInit());
        // Only ON_CREATE is handled, and only when an app id is configured. The activity is
        // registered with GBCommonSDK before the game-active report.
        if (isCanInit())
            switch (event) {
                case ON_CREATE:
                    GBCommonSDK.setGameActivity(context);
                    boolean result = GBCommonSDK.getService(IDataLinkService.class).onGameActive();
                    SDKLogPrinter.print("DataLinkDelegate onGameActive:"+result);
                    break;
            }
    }

    private void onPayResult(SDKEvent event, String result, String money, String payUserId, String payOrderId, String cpOrderInfoJson) {
        try{
            // The amount is units converted to hundredths, so "6" gives 600 and "6.5" gives 650.
            // Values above 21474836 overflow int.
            int realPay = new BigDecimal(money).movePointRight(2).intValue();
            // The client path passes empty user and order ids; the server path passes the ones
            // from the event.
            boolean resultVal = GBCommonSDK.getService(IDataLinkService.class).onPay(payUserId, "1", payOrderId, realPay, "1", "元宝", "元宝");
            SDKLogPrinter.print("DataLinkDelegate onEvent " +event+"  result--->"+resultVal+"  userId--->"+payUserId+"  money--->"+realPay+"  orderId--->"+payOrderId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isAuthToDy(Uri uri){
        if (uri==null)return false;
        String uriStr = uri.toString();
        // Matches any URI text that starts with dygame and contains /author_to_dy anywhere; a null
        // URI counts as no match.
        boolean isDy = uriStr.startsWith("dygame")
                && uriStr.contains("/author_to_dy");
        SDKLogPrinter.print("DataLinkDelegate isAuthToDy ---> " +isDy);
        return isDy;
    }

    private void handleScheme(Uri uri, Context context){
        boolean canHandle = DoulinkSDK.showOAuthAlert(context, uri.toString(), (agree, extraJson) -> {
            // The callback's boolean becomes 1 for agree and 0 for refuse, the IsAgree value sent
            // to the server.
            handleAuthResultToServer(agree?1:0, extraJson, context);
        });
        SDKLogPrinter.print("DataLinkDelegate 拉起授权弹窗 ---> " +canHandle);
    }

    private void handleAuthResultToServer(int isAgree,String extraJson, Context context){
        // Builds a form body such as IsAgree=1&GameUserId=u1&ExtraJson=%7B%7D, with userId and
        // extraJson encoded.
        String postData = "IsAgree="+isAgree+"&GameUserId="+encodeFormValue(userId)+"&ExtraJson="+encodeFormValue(extraJson);
        SDKLogPrinter.print("DataLinkDelegate postData ---> " +postData);
        NetUtil.PostRequest("https://api.gameservice.example/douyinofficialactivity.do?act=authcallback",
                "POST", "application/x-www-form-urlencoded;charset=UTF-8", postData,
                response -> {
                    SDKLogPrinter.print("DataLinkDelegate response ---> " +response);
                    // Only a response exactly equal to "success" counts as a successful
                    // authorization.
                    DoulinkSDK.handleOAuthResult(context, "success".equals(response));
                });
    }

    // Form-encodes a value so it cannot inject extra fields into the request body
    private static String encodeFormValue(String value){
        // String.valueOf turns null into the text "null", so a missing userId is sent as that word
        // rather than left out.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e){
            return text;
        }
    }
}

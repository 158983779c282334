package com.mobile.game.core;

import android.content.Context;

import com.mobile.game.cloud.sdk.SDKHub;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.bellebex.commonlib.interfaces.ISDKDataProvider;
import com.bellebex.commonlib.utils.LogUtil;

/**
 * Forwards each game callback to SDKManager as an SDKEvent, using the context given at
 * construction. Payloads are passed through as strings.
 */
public class LocalProvider implements ISDKDataProvider {

    public final String TAG = "LocalProvider";
    Context context;

    public LocalProvider(Context context) {
        this.context=context;
    }

    @Override
    public void umengLogin(String loginInfoJson) {
        LogUtil.print("umengLogin : " + loginInfoJson);
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGIN, loginInfoJson);
    }

    @Override
    public void umengReg(String param) {
        LogUtil.print("umengReg : " + param);
        SDKManager.getInstance().onEvent(context, SDKEvent.REGISTER, param);
    }

    @Override
    public void umengCreateRole(String params) {
        LogUtil.print("umengCreateRole : " + params);
        SDKManager.getInstance().onEvent(context, SDKEvent.CREATE_ROLE, params);
    }

    @Override
    public void umengStartPay(String roleInfo, String product, String sellerId, String orderInfo) {
        LogUtil.print("umengStartPay : " + roleInfo);
        // Argument order matters. DataLinkDelegate reads params[0] of PAY as the pay amount, so
        // orderInfo must stay first.
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY, orderInfo, product, roleInfo, sellerId);
    }

    @Override
    public void umengClientFinishPay(int code) {
        // DataLinkDelegate reports this only if it still holds an amount from an earlier PAY
        // event.
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY_FINISH, code+"");
    }

    @Override
    public void umengServerFinishPay(String params, String roleInfo, String product, String sellerId, int code) {
        // DataLinkDelegate acts only on exactly five values. It reads index 1 as the amount, index
        // 2 as the user id and index 3 as the order id, so reordering changes what it reports.
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY_FINISH_BY_SERVER, code+"", sellerId, params, roleInfo, product);
    }

    @Override
    public void setYidunRoleInfo(String GamePartition, String GameRole, String GameRoleLevel, String RoleServer, String Viplevel) {
        LogUtil.print(TAG,"setYidunRoleInfo : " + GamePartition+" roleServer = "+RoleServer);
        SDKManager.getInstance().onEvent(context, SDKEvent.SET_ROLE_INFO, GamePartition, GameRole, GameRoleLevel, RoleServer, Viplevel);
    }

    @Override
    public void setHTPImpIoctl(int eventid, int type) {
        LogUtil.print(TAG, "setHTPImpIoctl : " + eventid);
        SDKManager.getInstance().onEvent(context, SDKEvent.TOUCH_EVENT, eventid+"", type+"");
        // Every touch event also calls enterGameScene, not only the first one.
        SDKHub.getInstance().enterGameScene();
    }

    @Override
    public void logout() {
        LogUtil.print(TAG, "logout : ");
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGOUT);
    }

    @Override
    public void sdkLogout() {
        LogUtil.print(TAG, "sdkLogout : ");
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGOUT);
    }


    @Override
    public void login() {
        LogUtil.print(TAG, "login : ");
        // Sent with no params. DataLinkDelegate ignores a LOGIN that carries no user id.
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGIN);
    }

    @Override
    public void createRole(String data) {
        LogUtil.print(TAG, "createRole : ");
        SDKManager.getInstance().onEvent(context, SDKEvent.CREATE_ROLE);
    }

    @Override
    public String getAccountInfo() {
        // Never throws. Any failure from the data bridge is logged and "" is returned instead.
        try {
            return SDKHub.getInstance().getDataBridge().getAccountInfo();
        } catch (Exception e) {
            LogUtil.print(TAG, "getAccountInfo error: " + e);
        }
        return "";
    }
}

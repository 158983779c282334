/*
 * Implements the SDK data-provider interface in-process: each callback logs its input, then posts
 * a matching SDKEvent through the SDKManager singleton with the stored context. Every argument
 * becomes a string param, ints included. setHTPImpIoctl also tells SDKHub to enter the game scene.
 * getAccountInfo reads from SDKHub's data bridge.
 */
package com.mobile.game.core;

import android.content.Context;

import com.mobile.game.cloud.sdk.SDKHub;
import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.bellebex.commonlib.interfaces.ISDKDataProvider;
import com.bellebex.commonlib.utils.LogUtil;

public class LocalProvider implements ISDKDataProvider {

    public final String TAG = "LocalProvider";
    Context context;

    public LocalProvider(Context context) {
        this.context=context;
    }

    @Override
    public void umengLogin(String playerId) {
        LogUtil.print("umengLogin : " + playerId);
        // Sends the player id as the only param. DataLinkDelegate's LOGIN case accepts 1 to 4
        // params, so this call reaches it; login() below sends none and is ignored there.
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGIN, playerId);
    }

    @Override
    public void umengReg(String playerId) {
        LogUtil.print("umengReg : " + playerId);
        SDKManager.getInstance().onEvent(context, SDKEvent.REGISTER, playerId);
    }

    @Override
    public void umengCreateRole(String params) {
        LogUtil.print("umengCreateRole : " + params);
        SDKManager.getInstance().onEvent(context, SDKEvent.CREATE_ROLE, params);
    }

    @Override
    public void umengStartPay(String roleInfo, String orderNo, String sellerId, String payMoney) {
        LogUtil.print("umengStartPay : " + roleInfo);
        // Argument order matters. The SDK delegates read params[0] of PAY as the pay amount, so
        // payMoney must stay first.
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY, payMoney, orderNo, roleInfo, sellerId);
    }

    @Override
    public void umengClientFinishPay(int code) {
        // The int code becomes a string, so a code of 0 arrives as "0", the only value
        // DataLinkDelegate reports as a finished payment.
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY_FINISH, code+"");
    }

    @Override
    public void umengServerFinishPay(String userId, String orderId, String cpOrderInfoJson, String payMoney, int payWay) {
        // Sends five params in this order: payWay, payMoney, userId, orderId, cpOrderInfoJson.
        // DataLinkDelegate accepts PAY_FINISH_BY_SERVER only when exactly five arrive, and it
        // reads index 1 as the amount and index 2 as the user id.
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY_FINISH_BY_SERVER, payWay+"", payMoney, userId, orderId, cpOrderInfoJson);
    }

    @Override
    public void setYidunRoleInfo(String roleId, String roleName, String serverId, String roleLevel, String chapter) {
        LogUtil.print(TAG,"setYidunRoleInfo : " + roleId+" roleLevel = "+roleLevel);
        SDKManager.getInstance().onEvent(context, SDKEvent.SET_ROLE_INFO, roleId, roleName, serverId, roleLevel, chapter);
    }

    @Override
    public void setHTPImpIoctl(int opType, int index) {
        LogUtil.print(TAG, "setHTPImpIoctl : " + opType);
        SDKManager.getInstance().onEvent(context, SDKEvent.TOUCH_EVENT, opType+"", index+"");
        // Runs on every call, after the TOUCH_EVENT is posted.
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
        // Posts the same LOGOUT event as logout(), so event listeners cannot tell the two calls
        // apart.
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGOUT);
    }


    @Override
    public void login() {
        LogUtil.print(TAG, "login : ");
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGIN);
    }

    @Override
    public void createRole(String data) {
        LogUtil.print(TAG, "createRole : ");
        // The data argument is not forwarded; the event carries no params.
        SDKManager.getInstance().onEvent(context, SDKEvent.CREATE_ROLE);
    }

    @Override
    public String getAccountInfo() {
        try {
            return SDKHub.getInstance().getDataBridge().getAccountInfo();
        } catch (Exception e) {
            LogUtil.print(TAG, "getAccountInfo error: " + e);
        }
        // Any exception from SDKHub or its bridge is logged and turned into an empty string, so
        // callers get "" rather than an error.
        return "";
    }
}

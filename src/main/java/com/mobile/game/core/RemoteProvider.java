/*
 * Implements the same data-provider interface by handing each callback, arguments unchanged, to
 * the AidlServiceManager given at construction. login, umengReg and createRole do nothing, and
 * logout and sdkLogout both map to onLogoutResult. getAccountInfo returns whatever the manager
 * returns.
 */
package com.mobile.game.core;

import com.bellebex.commonlib.interfaces.ISDKDataProvider;
import com.zalvidor.service.AidlServiceManager;

public class RemoteProvider implements ISDKDataProvider {

    /**
     * Used by every forwarding call; a null manager makes each non-empty method throw
     * NullPointerException.
     */
    private final AidlServiceManager aidlServiceManager;

    public RemoteProvider(AidlServiceManager aidlServiceManager) {
        this.aidlServiceManager = aidlServiceManager;
    }

    @Override
    public void login() {
    }

    @Override
    public void sdkLogout() {
        aidlServiceManager.onLogoutResult();
    }

    @Override
    public void logout() {
        aidlServiceManager.onLogoutResult();
    }

    @Override
    public void umengLogin(String playerId) {
        // Only umengLogin reports a login here; login() above forwards nothing.
        aidlServiceManager.onLoginResult(playerId);
    }

    @Override
    public void umengReg(String playerId) {
    }

    @Override
    public void createRole(String data) {
    }

    @Override
    public void umengCreateRole(String data) {
        aidlServiceManager.onCreateRoleResult(data);
    }

    @Override
    public void umengStartPay(String roleInfo, String orderNo, String sellerId, String payMoney) {
        aidlServiceManager.onStartPayResult(roleInfo, orderNo, sellerId, payMoney);
    }

    @Override
    public void umengClientFinishPay(int code) {
        aidlServiceManager.onFinishPayResult(code);
    }

    @Override
    public void umengServerFinishPay(String userId, String orderId, String cpOrderInfoJson, String payMoney, int payWay) {
        aidlServiceManager.onServerFinishPayResult(userId, orderId, cpOrderInfoJson, payMoney, payWay);
    }

    @Override
    public void setYidunRoleInfo(String roleId, String roleName, String serverId, String roleLevel, String chapter) {
        aidlServiceManager.onSetRoleInfoResult(roleId, roleName, serverId, roleLevel, chapter);
    }

    @Override
    public void setHTPImpIoctl(int opType, int index) {
        aidlServiceManager.onSetHTPImpIoctlResult(opType, index);
    }


    @Override
    public String getAccountInfo() {
        return aidlServiceManager.getAccountInfoResult();
    }

    @Override
    public void onAccountSessionChanged(String newSessionInfo) {
        aidlServiceManager.onAccountSessionChanged(newSessionInfo);
    }

    @Override
    public void onAccountSessionCleared() {
        aidlServiceManager.onAccountSessionCleared();
    }


}

package com.mobile.game.core;

import com.bellebex.commonlib.interfaces.ISDKDataProvider;
import com.zalvidor.service.AidlServiceManager;

/**
 * Relays each callback to AidlServiceManager rather than raising local SDK events. login, umengReg
 * and createRole do nothing here.
 */
public class RemoteProvider implements ISDKDataProvider {

    private final AidlServiceManager aidlServiceManager;

    /**
     * Not null-checked, and every forwarding method dereferences it.
     */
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
        // Reports the same result as sdkLogout, so the two cannot be told apart on this side.
        aidlServiceManager.onLogoutResult();
    }

    @Override
    public void umengLogin(String data) {
        aidlServiceManager.onLoginResult(data);
    }

    @Override
    public void umengReg(String data) {
    }

    @Override
    public void createRole(String data) {
    }

    @Override
    public void umengCreateRole(String data) {
        aidlServiceManager.onCreateRoleResult(data);
    }

    @Override
    public void umengStartPay(String roleInfo, String product, String sellerId, String orderInfo) {
        aidlServiceManager.onStartPayResult(roleInfo, product, sellerId, orderInfo);
    }

    @Override
    public void umengClientFinishPay(int code) {
        aidlServiceManager.onFinishPayResult(code);
    }

    @Override
    public void umengServerFinishPay(String params, String roleInfo, String product, String sellerId, int code) {
        aidlServiceManager.onServerFinishPayResult(params, roleInfo, product, sellerId, code);
    }

    @Override
    public void setYidunRoleInfo(String GamePartition, String GameRole, String GameRoleLevel, String RoleServer, String Viplevel) {
        aidlServiceManager.onSetRoleInfoResult(GamePartition, GameRole, GameRoleLevel, RoleServer, Viplevel);
    }

    @Override
    public void setHTPImpIoctl(int eventid, int type) {
        aidlServiceManager.onSetHTPImpIoctlResult(eventid, type);
    }


    @Override
    public String getAccountInfo() {
        // Unlike in LocalProvider, exceptions from the service call are not caught here and reach
        // the caller.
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

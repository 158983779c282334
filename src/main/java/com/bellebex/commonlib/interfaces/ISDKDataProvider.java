/*
 * Declares the callbacks a game-side component implements so SDK code can report registration,
 * login, role creation, payment start and finish, logout and account-session events, and can read
 * account details.
 */
package com.bellebex.commonlib.interfaces;

/**
 * SDK数据对外提供接口
 * 供第三方获取游戏账号和角色信息
 */

public interface ISDKDataProvider {

    void umengReg(String playerId);
    void umengLogin(String playerId);
    void umengCreateRole(String roleName);
    void umengStartPay(String roleInfo, String orderNo, String sellerId, String payMoney);
    void umengServerFinishPay(String userId, String orderId, String cpOrderInfoJson, String payMoney
            , int payWay);
    /**
     * The client-side finish carries only an int code, unlike the server-side variant, which
     * carries the order details.
     */
    void umengClientFinishPay(int code);

    // 获取独立账号信息JSON字符串
    default String getAccountInfo() {return "";}
    // 获取用户成功登录
    void login();
    // 设置易盾角色信息
    void setYidunRoleInfo(String roleId, String roleName, String serverId, String roleLevel, String chapter);
    // 注销用户
    void logout();
    // 创建角色
    void createRole(String roleName);
    void setHTPImpIoctl(int opType,int index);

    void sdkLogout();

    /** 账号会话变更通知，默认不处理。 */
    default void onAccountSessionChanged(String accountSessionJson) {
    }

    /** 账号会话清除通知，默认不处理。 */
    default void onAccountSessionCleared() {
    }
}

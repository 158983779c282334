// Stand-in for ByteDance's DataLink service interface (unserved SDK).
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {
    boolean onAccountLogin(String userId, long loginTime);

    boolean onAccountRegister(String userId);

    boolean onRoleRegister(String userId, String roleId);

    boolean onPay(String userId, String goodsType, String orderId, int amount, String goodsCount,
                  String goodsName, String currencyName);

    boolean onGameActive();
}

/*
 * Carries a business id, product id and token as one immutable event. SDKHub.setYidunToken keeps
 * the same three values joined as "businessId|productId|token".
 */
package com.mobile.game.sdklib.event;

/**
 * EventBus event with a fresh anti-cheat token for the game.
 */
public class YidunTokenEvent {
    private final String businessId;
    private final String productId;
    private final String token;

    public YidunTokenEvent(String businessId, String productId, String token) {
        this.businessId = businessId;
        this.productId = productId;
        this.token = token;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getProductId() {
        return productId;
    }

    public String getToken() {
        return token;
    }
}

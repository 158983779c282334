/*
 * Holds one signed-in account as three final strings. A new cookie means a new instance, as
 * SDKHub's DataBridge does in updateStCookie.
 */
package com.game.sdk.lib.bean;

/**
 * The signed-in account: its session cookie and names.
 */
public class UserResponse {
    private final String stCookie;
    private final String userName;
    private final String nickName;

    public UserResponse(String stCookie, String userName, String nickName) {
        this.stCookie = stCookie;
        this.userName = userName;
        this.nickName = nickName;
    }

    public String getStCookie() {
        return stCookie;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }
}

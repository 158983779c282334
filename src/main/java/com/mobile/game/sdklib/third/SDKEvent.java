package com.mobile.game.sdklib.third;

/**
 * Game events that SDKManager hands to every third-party SDK delegate.
 */
public enum SDKEvent {
    LOGIN,
    REGISTER,
    CREATE_ROLE,
    PAY,
    PAY_FINISH,
    PAY_FINISH_BY_SERVER,
    SET_ROLE_INFO,
    TOUCH_EVENT,
    LOGOUT,
    BUGLY_SET_CHANNEL,
    BUGLY_SET_DATA,
    BUGLY_TEST_CRASH,
    SET_CUSTOME_DATA,
    ENTER_GAME_ACTIVITY
}

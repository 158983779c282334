package com.zalvidor.bellebex;

import com.bellebex.commonlib.interfaces.ISDKDataProvider;
import com.mobile.game.core.CommonProjectBehavior;

/**
 * What the game calls: the data provider for its events and the behavior for its activity.
 */
public class PlatformSDK {
    public static ISDKDataProvider dataProvider;
    public static CommonProjectBehavior projectBehavior;
}

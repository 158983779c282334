package com.bellebex.commonlib.utils;

import android.net.Uri;

/**
 * The deep link that started the main screen; it is handed on to the game.
 */
public class ApplicationUtil {
    public static Uri intentData;
}

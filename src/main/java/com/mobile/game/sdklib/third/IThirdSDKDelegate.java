package com.mobile.game.sdklib.third;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import java.util.regex.Pattern;

/**
 * Base of every third-party SDK delegate. The constructor reads the parameters, then runs the
 * SDK's pre-init; init follows on the main activity.
 */
public abstract class IThirdSDKDelegate {

    private static final String[] SPLIT_KEYS = {"|", ",", ";", "#", "&"};

    protected boolean isInitSuccess;

    public IThirdSDKDelegate(Context context, String... params) {
        formatParams(context, params);
        preInit(context);
    }

    protected abstract void formatParams(Context context, String... params);

    protected abstract void preInit(Context context);

    public abstract boolean isCanInit();

    public abstract void init(Context context);

    public abstract void onEvent(Context context, SDKEvent event, String... params);

    /**
     * Lifecycle steps of the main activity; a delegate that needs one overrides this.
     */
    public void onActivityLifeCycleEvent(Activity activity, Lifecycle.Event event, Object... params) {
    }

    /**
     * The separator used in a parameter that holds several ids, quoted for String.split. A
     * parameter without one gets the first key, so it splits into itself.
     */
    protected String findSplitKey(String param) {
        for (String key : SPLIT_KEYS) {
            if (param.contains(key)) {
                return Pattern.quote(key);
            }
        }
        return Pattern.quote(SPLIT_KEYS[0]);
    }
}

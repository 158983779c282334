package com.zalvidor.main.flutter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * The Flutter engine kept in the cache under the app's engine id, when one was cached.
 */
public class FlutterUtil {

    public static final String ENGINE_ID = "st_main_engine";

    public static boolean hasCachedEngine() {
        return FlutterEngineCache.getInstance().contains(ENGINE_ID);
    }

    public static FlutterEngine getCachedEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }
}

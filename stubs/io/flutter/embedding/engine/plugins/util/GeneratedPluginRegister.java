// Stand-in for the Flutter embedding's GeneratedPluginRegister (host): like the real one it
// looks for the app's generated registrant by name and calls it when there is one.
package io.flutter.embedding.engine.plugins.util;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public class GeneratedPluginRegister {

    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ClassNotFoundException e) {
            Log.i("GeneratedPluginRegister", "no GeneratedPluginRegistrant, no plugins to register");
        } catch (Exception e) {
            Log.e("GeneratedPluginRegister", "plugin registration failed", e);
        }
    }
}

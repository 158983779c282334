// Stand-in for the Flutter engine (host): it holds only the in-memory DartExecutor.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private boolean destroyed;

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
        destroyed = true;
        dartExecutor.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}

// Stand-in for the Flutter embedding (not served): an engine with its Dart side.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private boolean destroyed;

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() { return dartExecutor; }

    public void destroy() { destroyed = true; }

    public boolean isDestroyed() { return destroyed; }
}

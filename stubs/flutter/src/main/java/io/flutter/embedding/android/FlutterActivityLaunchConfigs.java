// Stand-in for the Flutter Android embedding, which no registry serves: launch settings of a
// FlutterActivity.
package io.flutter.embedding.android;

public final class FlutterActivityLaunchConfigs {
    private FlutterActivityLaunchConfigs() {
    }

    public enum BackgroundMode {
        opaque
    }
}

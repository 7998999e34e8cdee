// Stand-in for the Flutter Android embedding, which no registry serves: applies what Dart asks
// for on the platform channel (system chrome, orientation, clipboard) to an activity. With no Dart
// side nothing is ever asked, so there is nothing to apply.
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public final class PlatformPlugin {
    public PlatformPlugin(Activity activity, PlatformChannel platformChannel,
            PlatformPluginDelegate delegate) {
    }

    /** Applies the system UI overlays that Dart set last; none are ever set here. */
    public void updateSystemUiOverlays() {
    }

    public void destroy() {
    }

    /** The host of the Flutter UI that a PlatformPlugin serves. */
    public interface PlatformPluginDelegate {
    }
}

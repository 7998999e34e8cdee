// Stand-in for the Flutter Android embedding, which no registry serves: an Android view that Dart
// embeds in its UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}

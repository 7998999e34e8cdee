// Stand-in for the Flutter Android embedding, which no registry serves: an image of the Flutter
// UI that may sit inside a FlutterView. Nothing here draws into it.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.View;

public class FlutterImageView extends View {
    public FlutterImageView(Context context) {
        super(context);
    }
}

// Stand-in for the Flutter Android embedding, which no registry serves: the view that shows an
// engine's UI. With no renderer it is a plain FrameLayout, and attaching it to an engine or
// detaching it draws nothing.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void detachFromFlutterEngine() {
    }
}

// Stand-in for the Flutter Android embedding, which no registry serves: the texture that a
// FlutterView in texture render mode draws into. Nothing here draws into it.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}

/*
 * Adapts a Flutter method-channel reply to a media-browser result. A successful reply's
 * "mediaItem" map is converted and passed to the result's e method, or null is passed when the map
 * is absent. Errors and unimplemented calls pass an empty Bundle to its d method.
 */
package unnamed;

import android.os.Bundle;

import androidx.media.MediaBrowserServiceCompat;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class MediaItemResult implements MethodChannel.Result {
    public final MediaBrowserServiceCompat.i result;

    public MediaItemResult(MediaBrowserServiceCompat.i result) {
        this.result = result;
    }

    @Override
    public final void success(Object obj) {
        Object obj2 = ((Map) obj).get("mediaItem");
        if (obj2 != null) {
            this.result.e(MediaItemConverter.toMediaItem((Map) obj2));
        } else {
            this.result.e(null);
        }
    }

    @Override
    public final void error(String str, String str2, Object obj) {
        Bundle bundle = new Bundle();
        this.result.d(bundle);
    }

    @Override
    public final void notImplemented() {
        Bundle bundle = new Bundle();
        this.result.d(bundle);
    }
}

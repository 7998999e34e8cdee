/*
 * Adapts a Flutter method-channel result to a media browser result callback by converting the
 * returned map into media items.
 */
package unnamed;

import android.os.Bundle;

import androidx.media.MediaBrowserServiceCompat;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Hands the "children" list returned over the method channel to the media browser result;
// the error paths report an empty bundle instead.
public final class BrowserChildrenResult implements MethodChannel.Result {
    /**
     * Each path calls it once: d on either failure path, e on success.
     */
    public final MediaBrowserServiceCompat.i resultCallback;

    public BrowserChildrenResult(MediaBrowserServiceCompat.i callback) {
        this.resultCallback = callback;
    }

    @Override
    public final void error(String code, String message, Object details) {
        // The error code, message and details are dropped.
        Bundle bundle = new Bundle();
        this.resultCallback.d(bundle);
    }

    @Override
    public final void notImplemented() {
        Bundle bundle = new Bundle();
        this.resultCallback.d(bundle);
    }

    @Override
    public final void success(Object result) {
        // The result must be a Map whose "children" entry is a List of Maps. A null result or a
        // missing list throws NullPointerException.
        Map map = (Map) result;
        List childrenRaw = (List) map.get("children");
        ArrayList mediaItems = new ArrayList();
        Iterator it = childrenRaw.iterator();
        while (it.hasNext()) {
            Map item = (Map) it.next();
            // Items keep the order the channel returned them in.
            mediaItems.add(MediaItems.fromMap(item));
        }
        this.resultCallback.e(mediaItems);
    }
}

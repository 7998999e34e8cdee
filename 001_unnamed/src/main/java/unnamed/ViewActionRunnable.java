package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.media3.ui.PlayerView;

/**
 * Runnable whose kind picks one of two actions. Kind 0 passes a loaded item's Uri to the
 * uriHandler reached through the request's listener; any other kind hands a Bitmap to the static
 * PlayerView.a. Subject and payload are cast according to kind.
 */
public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final Object subject;
    public final Object payload;

    public ViewActionRunnable(int kind, Object subject, Object payload) {
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                LoadRequest request = (LoadRequest) this.subject;
                LoadedItem item = (LoadedItem) this.payload;
                ItemLoader.Listener listener = request.listener;
                Uri uri = item.uri;
                // listener.this$0 is the object that encloses the listener, and its uriHandler
                // receives the Uri.
                listener.this$0.uriHandler.handle(uri);
                return;
            }
            default:
                PlayerView.a((PlayerView) this.subject, (Bitmap) this.payload);
                return;
        }
    }
}

package unnamed;

import android.view.View;

import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout;

public final class SettleRunnable implements Runnable {
    public final SharedElementPreviewLayout layout;

    public SettleRunnable(SharedElementPreviewLayout layout) {
        this.layout = layout;
    }

    public final void run() {
        SharedElementPreviewLayout layout = this.layout;
        // Acts only while still holding the thumbnail, so a run posted earlier does nothing once
        // the state has changed.
        if (layout.w == SharedElementPreviewLayout.c_2.HOLDING_THUMBNAIL) {
            layout.w = SharedElementPreviewLayout.c_2.SETTLED_ON_THUMBNAIL;
            layout.s = 1.0F;
            layout.b();
            // The view may be absent; when present it becomes fully opaque.
            View view = layout.g;
            if (view != null) {
                view.setAlpha(1.0F);
            }
        }

    }
}

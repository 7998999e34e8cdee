/*
 * Finishes a hold on the thumbnail. Only if the layout is still in HOLDING_THUMBNAIL does it
 * switch to SETTLED_ON_THUMBNAIL, set drag progress to 1, reapply the scale and make the source
 * view fully opaque; in any other state the run does nothing.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout;

public final class SettleRunnable implements Runnable {
    public final SharedElementPreviewLayout layout;

    public SettleRunnable(SharedElementPreviewLayout layout) {
        this.layout = layout;
    }

    public final void run() {
        if (layout.getState() == SharedElementPreviewLayout.State.HOLDING_THUMBNAIL) {
            layout.setState(SharedElementPreviewLayout.State.SETTLED_ON_THUMBNAIL);
            layout.setDragProgress(1.0F);
            layout.applyScale();
            View view = layout.getSourceView();
            if (view != null) {
                view.setAlpha(1.0F);
            }
        }

    }
}

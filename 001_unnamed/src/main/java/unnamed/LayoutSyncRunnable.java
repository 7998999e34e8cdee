/*
 * Resizes a SlideVideoView's player view to match the slide's visible image width and height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.welririx.trimphotolib.module.slide.widget.video.SlideVideoView;

public final class LayoutSyncRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LayoutSyncRunnable(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every kind value takes this path.
        switch (this.kind) {
            default:
                SlideVideoView slideVideoView = (SlideVideoView) this.target;
                TrimVideoPlayer videoHolder = slideVideoView.getVideoHolder();
                View view = videoHolder.getPlayer();
                // The player view is resized only while it has a parent; a detached or missing
                // view is left alone.
                if (view != null && view.getParent() != null) {
                    View view2 = videoHolder.getPlayer();
                    if (view2 != null) {
                        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                        layoutParams.width = slideVideoView.getMImageVisibleWidth();
                        layoutParams.height = slideVideoView.getMImageVisibleHeight();
                        // Setting the params back is what makes the view request a new layout;
                        // editing the fields alone does not.
                        view2.setLayoutParams(layoutParams);
                    }
                }
                return;
        }
    }
}

/*
 * Before each draw pass, calls tryResumePending(false) on the slide view and returns true so the
 * draw goes ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.welririx.trimphotolib.module.slide.widget.video.SlideVideoView;

public final class VideoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SlideVideoView slideView;

    public VideoPreDrawListener(SlideVideoView slideVideoView) {
        this.slideView = slideVideoView;
    }

    @Override
    public final boolean onPreDraw() {
        int i = SlideVideoView.ROTATION_NONE;
        this.slideView.tryResumePending(false);
        return true;
    }
}

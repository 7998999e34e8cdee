package unnamed;

import android.view.ViewTreeObserver;

import com.lorviro.nativevideo.modules.media.video.views.VideoTopView;

public final class VideoTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoTopView view;

    public VideoTopLayoutListener(VideoTopView videoTopView) {
        this.view = videoTopView;
    }

    @Override
    public final void onGlobalLayout() {
        VideoTopView.focusTitle(this.view);
    }
}

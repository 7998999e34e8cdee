/*
 * Click handler that finishes the activity hosting the given VideoStateView; it does nothing when
 * the view reports no activity.
 */
package unnamed;

import android.view.View;

import com.lorviro.nativevideo.base.mvi.BaseVMActivity;
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView;
import com.lorviro.player.widget.enums.VideoErrorType;

import java.util.Set;

public final class CloseClickListener implements View.OnClickListener {
    /**
     * The view whose activity is looked up at click time, not at construction.
     */
    public final VideoStateView stateView;

    public CloseClickListener(VideoStateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public final void onClick(View view) {
        Set<VideoErrorType> set = VideoStateView.FALLBACK_ERROR_TYPES;
        BaseVMActivity videoActivity = this.stateView.getVideoActivity();
        if (videoActivity != null) {
            videoActivity.finish();
        }
    }
}

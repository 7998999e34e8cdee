package unnamed;

import com.lorviro.nativevideo.modules.media.video.VideoEvent;
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView;
import com.lorviro.player.widget.enums.VideoErrorType;

import java.util.Set;

public final class ResetStateAction implements Qk0 {
    public final VideoStateView view;

    public ResetStateAction(VideoStateView videoStateView) {
        this.view = videoStateView;
    }

    @Override
    public final Object invoke() {
        Set<VideoErrorType> set = VideoStateView.retryableErrorTypes;
        VideoStateView videoStateView = this.view;
        BaseViewModel viewModel = videoStateView.getViewModel();
        // With no view model nothing is dispatched. Xi2.a is returned either way.
        if (viewModel != null) {
            viewModel.dispatchIntent(new VideoEvent.ChangePlayMode(true));
        }
        return Xi2.a;
    }
}

/*
 * Kotlin no-argument function bound to one VideoStateView. When invoked, it asks that view's
 * current view model to change play mode by dispatching VideoEvent.ChangePlayMode with true.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.lorviro.nativevideo.modules.media.video.VideoEvent;
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView;
import com.lorviro.player.widget.enums.VideoErrorType;

import java.util.Set;

public final class ResetStateAction implements Function0 {
    public final VideoStateView view;

    public ResetStateAction(VideoStateView videoStateView) {
        this.view = videoStateView;
    }

    @Override
    public final Object invoke() {
        Set<VideoErrorType> set = VideoStateView.retryableErrorTypes;
        VideoStateView videoStateView = this.view;
        // The view model is fetched at each invocation, not at construction, so the dispatch goes
        // to whatever model the view holds at that moment.
        BaseViewModel viewModel = videoStateView.getViewModel();
        // With no view model nothing is dispatched. Unit.INSTANCE is returned either way.
        if (viewModel != null) {
            viewModel.dispatchIntent(new VideoEvent.ChangePlayMode(true));
        }
        return Unit.INSTANCE;
    }
}

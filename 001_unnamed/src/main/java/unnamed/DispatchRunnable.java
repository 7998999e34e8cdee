/*
 * Runs one of two deferred actions picked by kind. Kind 0 completes a Flutter method-channel call
 * with an empty map. Any other kind launches a coroutine in the video view model's scope that
 * refreshes the direct link for the current play info.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import com.lorviro.nativevideo.entity.PlayInfoModel;
import com.lorviro.nativevideo.modules.media.video.DirectLinkRefreshContinuation;
import com.lorviro.nativevideo.modules.media.video.VideoViewModel;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MethodChannel.Result) this.target).success(new HashMap<>());
                break;
            default:
                {
                    // The controller's session may be null; then nothing is launched and the
                    // runnable returns without effect.
                    DirectLinkSession session = ((DirectLinkController) this.target).session;
                    if (session != null) {
                        VideoViewModel viewModel = session.viewModel;
                        // Play info is read from PlaybackHelper's static field when the runnable
                        // runs, not when it is created.
                        PlayInfoModel playInfo = PlaybackHelper.playInfo;
                        CoroutineLauncher.launch(
                                ViewModelKt.getViewModelScope(viewModel), null, null,
                                new DirectLinkRefreshContinuation(playInfo, viewModel, null),
                                3);
                    }
                    break;
                }
        }
    }
}

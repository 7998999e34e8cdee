/*
 * Counts down three seconds and, on finishing, asks the info view's view model to handle
 * VideoEvent.Transcode if it has one. It then restarts whichever timer the view holds in
 * autoHideTimer, so while that field points at this timer the event repeats every three seconds.
 */
package unnamed;

import android.os.CountDownTimer;

import com.lorviro.nativevideo.modules.media.video.VideoEvent;
import com.lorviro.nativevideo.modules.media.video.views.VideoPlayerInfoView;

public final class AutoHideTimer extends CountDownTimer {
    public final VideoPlayerInfoView infoView;

    public AutoHideTimer(VideoPlayerInfoView videoPlayerInfoView) {
        // Runs 3000 ms in total with a 1000 ms tick interval; onTick is empty, so only onFinish
        // has any effect.
        super(3000L, 1000L);
        this.infoView = videoPlayerInfoView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        int i = VideoPlayerInfoView.DEFAULT_VALUE;
        BaseViewModel viewModel = infoView.getViewModel();
        if (viewModel != null) {
            viewModel.dispatchIntent(VideoEvent.Transcode.INSTANCE);
        }
        // The timer is re-read from the view at finish time rather than restarting this, so
        // replacing or clearing the view's field changes or stops the repetition.
        CountDownTimer countDownTimer = infoView.autoHideTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
    }
}

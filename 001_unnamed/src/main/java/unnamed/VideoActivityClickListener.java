package unnamed;

import android.view.View;

import com.lorviro.nativevideo.databinding.ActivityVideoBinding;
import com.lorviro.nativevideo.modules.media.video.VideoActivity;
import com.lorviro.player.widget.view.TrimVideo;

/**
 * Click handler that brings a VideoActivity's video back: it sets the shared aboveScreenVideo
 * flag, makes flVideo visible, shows the TrimVideo when one exists, calls applyLockState with
 * false, false, clears videoHidden and refreshes the player info visibility.
 */
public final class VideoActivityClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoActivityClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoPlayerState.aboveScreenVideo = true;
        VideoActivity videoActivity = this.activity;
        ((ActivityVideoBinding) videoActivity.getBinding()).flVideo.setVisibility(0);
        TrimVideo trimVideo = videoActivity.trimVideo;
        // trimVideo can be null, in which case the show step is skipped and the remaining steps
        // still run.
        if (trimVideo != null) {
            MediaPlayerActivity.showVideo(trimVideo);
        }
        ((ActivityVideoBinding) videoActivity.getBinding()).videoVbView.applyLockState(false, false);
        // videoHidden is cleared before updatePlayerInfoVisibility, so the refresh already sees
        // the video as shown.
        videoActivity.videoHidden = false;
        videoActivity.updatePlayerInfoVisibility();
    }
}

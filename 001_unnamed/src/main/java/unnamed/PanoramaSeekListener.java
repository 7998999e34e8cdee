/*
 * Links the activity's seek bar to playback: user drags update the position label, grabbing the
 * thumb stops the bar's own animation, and releasing seeks the player. Progress is read on a scale
 * of 0 to 1000.
 */
package unnamed;

import android.animation.Animator;
import android.widget.SeekBar;

import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity;
import com.welririx.trimphotolib.views.SmoothSeekBar;

public final class PanoramaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PanoramaVideoActivity activity;

    public PanoramaSeekListener(PanoramaVideoActivity panoramaVideoActivity) {
        this.activity = panoramaVideoActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Scales activity.currentPosition by progress / 1000, so 120000 at progress 250 shows
            // formatTime(30000); the label is left alone while that value is 0 or less.
            long position = activity.currentPosition;
            if (position > 0) {
                activity.getBinding().tvPosition.setText(PanoramaVideoActivity.formatTime((position * progress) / 1000));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        SmoothSeekBar smoothSeekBar = this.activity.getBinding().seekBar;
        // Marks the bar as being dragged, then cancels and clears any running animator.
        smoothSeekBar.tracking = true;
        Animator animator = smoothSeekBar.animator;
        if (animator != null) {
            animator.cancel();
        }
        smoothSeekBar.animator = null;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.getBinding().seekBar.tracking = false;
        if (seekBar != null) {
            // The fraction is clamped to 0 to 1 before use, so progress 500 on a duration of 60000
            // seeks to 30000. No seek happens without a player or while the duration is not
            // positive.
            float fraction = (float) seekBar.getProgress() / 1000;
            RetryingPlayer retryingPlayer = activity.player;
            if (retryingPlayer != null) {
                androidx.media3.exoplayer.ExoPlayer exoPlayer = retryingPlayer.player;
                if (exoPlayer != null) {
                    long duration = exoPlayer.getDuration();
                    if (duration > 0) {
                        exoPlayer.seekTo((long) (CoercionUtils.coerceFloat(fraction, 0.0f, 1.0f) * duration));
                    }
                }
            }
        }
    }
}

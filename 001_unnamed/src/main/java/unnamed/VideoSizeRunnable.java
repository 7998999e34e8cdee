/*
 * When both width and height are positive, marks the activity as not audio-only and has it refresh
 * that state; a zero or negative size leaves it unchanged.
 */
package unnamed;

import com.lorviro.nativevideo.modules.media.video.VideoActivity;

public final class VideoSizeRunnable implements Runnable {
    public final int width;
    public final int height;
    public final VideoActivity activity;

    public VideoSizeRunnable(int width, int height, VideoActivity activity) {
        this.width = width;
        this.height = height;
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoActivity.Companion companion = VideoActivity.Companion;
        if (this.width > 0) {
            if (this.height > 0) {
                this.activity.setAudioOnly(Boolean.FALSE);
                this.activity.updateAudioOnly();
            }
        }
    }
}

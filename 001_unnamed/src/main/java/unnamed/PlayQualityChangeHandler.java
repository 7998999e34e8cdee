/*
 * Callback run with a ResetMediaModel once a play quality is chosen on PlayQualityController. When
 * the quality's auto flag matches the auto-quality setting, it notifies onQualityChanged and
 * records the quality. It also recomputes the buffer size from the current bitrate and pushes the
 * size and bitrate to the bitrate controller and the ijk options. When auto quality is off, the
 * model goes to the controller's callback, and in every case message 0 is sent to the handler one
 * second later.
 */
package unnamed;

import android.os.Handler;

import com.lorviro.nativevideo.entity.PlayQualityModel;
import com.lorviro.nativevideo.entity.ResetMediaModel;
import com.lorviro.player.widget.controller.VideoBitrateController;
import com.lorviro.player.widget.media.IjkOption;
import com.lorviro.player.widget.media.IjkVideoView;
import com.lorviro.player.widget.view.TrimVideo;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayQualityChangeHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final PlayQualityController controller;
    public final PlayQualityModel quality;

    public PlayQualityChangeHandler(PlayQualityController controller, PlayQualityModel quality) {
        this.controller = controller;
        this.quality = quality;
    }

    @Override
    public final Object invoke(Object value) {
        ResetMediaModel model = (ResetMediaModel) value;
        AppConfig appConfig = this.controller.settings;
        TrimVideo trimVideo = this.controller.player;
        boolean isAutoSetting = appConfig.playSettings().autoQuality;
        // With the auto setting on and a manual quality chosen, for example, the flags differ and
        // the whole update block is skipped.
        if (isAutoSetting == quality.isAuto()) {
            kotlin.jvm.functions.Function1<? super PlayQualityModel, kotlin.Unit> listener = this.controller.onQualityChanged;
            if (listener != null) {
                listener.invoke(quality);
            }
            this.controller.currentQuality = quality;
            Integer maxBufferSize = null;
            IjkVideoView videoView;
            IMediaPlayer mediaPlayer;
            // Each step of the chain may be null, and any null leaves the player unset, so no new
            // buffer size is computed.
            if (trimVideo != null && (videoView = trimVideo.getIjkVideoView()) != null) {
                mediaPlayer = videoView.getMediaPlayer();
            } else {
                mediaPlayer = null;
            }
            IjkMediaPlayer player;
            if (mediaPlayer instanceof IjkMediaPlayer) {
                player = (IjkMediaPlayer) mediaPlayer;
            } else {
                player = null;
            }
            if (player != null) {
                maxBufferSize = (int) player.calculateMaxBufferSizeBy(this.controller.getCurrentBitrate());
            }
            // The stored bufferSize changes only when a size was computed and the bitrate is
            // positive. Otherwise the previous value is still passed to the bitrate controller
            // below.
            if (maxBufferSize != null && this.controller.getCurrentBitrate() > 0L) {
                this.controller.bufferSize = maxBufferSize.intValue();
            }
            VideoBitrateController videoBitrateController = this.controller.bitrateController;
            if (videoBitrateController != null) {
                videoBitrateController.setMaxBufferSize(this.controller.bufferSize);
            }
            if (trimVideo != null) {
                IjkVideoView currentVideoView = trimVideo.getIjkVideoView();
                if (currentVideoView != null) {
                    IjkOption ijkOption = currentVideoView.getIjkOption();
                    if (ijkOption != null) {
                        ijkOption.setBitRate(this.controller.getCurrentBitrate());
                    }
                }
            }
        }
        // This test is independent of the match above, so a manual quality reaches the callback
        // even when the update block was skipped.
        if (!appConfig.playSettings().autoQuality) {
            kotlin.jvm.functions.Function1<? super ResetMediaModel, kotlin.Unit> callback = this.controller.callback;
            if (callback != null) {
                callback.invoke(model);
            }
        }
        Handler handler = this.controller.handler;
        if (handler != null) {
            // The one-second delay applies even when neither branch above ran.
            handler.sendEmptyMessageDelayed(0, 1000L);
        }
        return kotlin.Unit.INSTANCE;
    }
}

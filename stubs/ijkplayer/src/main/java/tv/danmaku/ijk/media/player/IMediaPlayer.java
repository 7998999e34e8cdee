// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: the player interface the app codes against.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * A media player driven through setDataSource, prepareAsync, start, pause, seekTo, stop, reset and release; it reports
 * back through the listeners below.
 */
public interface IMediaPlayer {
    /** The first video frame after start is on screen. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** Playback stalls to fill its buffer. */
    int MEDIA_INFO_BUFFERING_START = 701;
    /** Playback goes on after a stall. */
    int MEDIA_INFO_BUFFERING_END = 702;
    /** The stream's rotation in degrees is in extra. */
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    /** The first audio frame after start is playing. */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    void setDisplay(SurfaceHolder sh);

    /** For a TextureView's surface, as setDisplay is for a SurfaceView's holder. */
    void setSurface(Surface surface);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    void setDataSource(IMediaDataSource mediaDataSource);

    void prepareAsync();

    void start();

    void stop();

    void pause();

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    void release();

    void reset();

    void setAudioStreamType(int streamtype);

    MediaInfo getMediaInfo();

    int getVideoSarNum();

    int getVideoSarDen();

    ITrackInfo[] getTrackInfo();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnSnapShotListener(OnSnapShotListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, IjkTimedText text);
    }

    interface OnSnapShotListener {
        void onSnapShot(IMediaPlayer mp, Bitmap bitmap, int status, int id);
    }
}

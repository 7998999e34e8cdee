/*
 * Forwards each native-invoke event code and argument bundle from the player to a static handler
 * on the video view. It returns that handler's boolean result.
 */
package unnamed;

import android.os.Bundle;

import com.lorviro.player.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class NativeInvokeRelay implements IjkMediaPlayer.OnNativeInvokeListener {
    public final IjkVideoView videoView;

    public NativeInvokeRelay(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onNativeInvoke(int eventCode, Bundle args) {
        return IjkVideoView.handleNativeInvoke(eventCode, args, videoView);
    }
}

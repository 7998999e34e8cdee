/*
 * When playback completes, it logs, marks the player as not playing, removes the progress task
 * from the player's handler, and notifies the player's listener if one is set.
 */
package unnamed;

import io.flutter.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放完成监听器实现
 */
public final class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    public final IjkPlayerImpl player;

    public PlayerCompletionListener(IjkPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.d("IjkPlayerImpl", "onCompletion");
        player.playing = false;
        player.handler.removeCallbacks(player.progressTask);
        if (player.listener != null) {
            player.listener.onCompleted();
        }
    }

}

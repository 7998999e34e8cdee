/*
 * Function0 that restarts playback on the RetryingPlayer. Only when both url and player are set
 * does it hand the converted url to the player, prepare, play, and resume from lastPosition. It
 * returns Unit in every case.
 */
package unnamed;

public final class PlaybackStarter implements Function0 {
    public final RetryingPlayer retryingPlayer;

    public PlaybackStarter(RetryingPlayer retryingPlayer) {
        this.retryingPlayer = retryingPlayer;
    }

    @Override
    public final Object invoke() {
        RetryingPlayer retryingPlayer = this.retryingPlayer;
        String str = retryingPlayer.url;
        if (str != null) {
            androidx.media3.exoplayer.ExoPlayer exoPlayer = retryingPlayer.player;
            if (exoPlayer != null) {
                // The url is converted by EventSource.toMediaItem before being passed to S, and
                // prepare and play follow in that order.
                exoPlayer.S(EventSource.toMediaItem(str));
                exoPlayer.prepare();
                exoPlayer.play();
                long lastPosition = retryingPlayer.lastPosition;
                // A lastPosition of zero or less skips the seek, so playback starts where the
                // player defaults.
                if (lastPosition > 0L) {
                    exoPlayer.seekTo(lastPosition);
                }
            }
        }
        return Unit.INSTANCE;
    }
}

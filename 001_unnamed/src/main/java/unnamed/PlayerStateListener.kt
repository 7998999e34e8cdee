/*
 * Translates player state changes into the controller's own PlaybackState and reports them to its
 * progress listener. Each callback maps the state, stores it, refreshes the position, and then
 * reports the state and the position range, in that order.
 */
package unnamed

import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState

class PlayerStateListener internal constructor(
    private val controller: TrimVideoController
) : IVideoStateListener {
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        var playbackState = when (state) {
            VideoPlayState.STATE_IDLE -> PlaybackState.Idle
            VideoPlayState.STATE_PREPARING -> PlaybackState.Preparing
            VideoPlayState.STATE_PREPARED -> PlaybackState.Ready
            VideoPlayState.STATE_PLAYING -> PlaybackState.Playing
            VideoPlayState.STATE_PAUSED -> PlaybackState.Paused
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> PlaybackState.Completed
            VideoPlayState.STATE_SWITCH_DECODER_ING -> PlaybackState.Buffering
            VideoPlayState.STATE_ERROR -> PlaybackState.Error(null)
        }
        // The Error state carries the player's error message, which is null when no error object
        // came with the state.
        if (playbackState is PlaybackState.Error) {
            playbackState = PlaybackState.Error(error?.msg)
        }
        // If the controller is marked paused, a player that starts playing is paused again and
        // reported as Paused.
        if (playbackState == PlaybackState.Playing && controller.paused) {
            controller.player?.pause()
            playbackState = PlaybackState.Paused
        }
        // The state is stored and the position refreshed before the listener calls, so both
        // callbacks read current values.
        controller.playState = playbackState
        controller.updatePlaybackPosition()
        controller.progressListener?.onFormatChanged(controller.playState)
        controller.progressListener?.onRangeChanged(controller.positionMs, controller.durationMs)
    }
}

/*
 * Runnable tied to one playback request id. When it runs it moves a player that is transitioning
 * to play into PLAYING, refreshes the still frame and starts loading.
 */
package unnamed

class PlaybackStartTask(
    val player: PlaybackController,
    val playbackId: Long,
) : Runnable {
    override fun run() {
        // Does nothing when the view is gone or requestCounter has moved past playbackId, so a
        // start from an older request is ignored.
        if (player.view == null || player.requestCounter.value != playbackId) {
            return
        }
        PlaybackController.logDebug("surface playback started")
        player.playbackState = when (player.playbackState.phase) {
            PlaybackPhase.TRANSITIONING_TO_PLAY -> {
                PlaybackStateReducer.State(PlaybackPhase.PLAYING)
            }

            else -> player.playbackState
        }
        player.updateStillFrame()
        player.playbackController?.startLoading()
    }
}

package unnamed

/** Applies playback completion only for the request that still owns the view. */
class SurfacePlaybackCompletion(
    private val controller: PlaybackController,
    private val token: Long,
) : Runnable {

    /**
     * A newer request moves requestCounter past token, for example 4 against 3, and this run then
     * does nothing.
     */
    override fun run() {
        if (controller.view == null || controller.requestCounter.value != token) return
        controller.logDebug("surface playback completed")
        // The phase is read before reduceState may change it, so requestStop learns whether
        // playback was active.
        val wasActive =
            controller.playbackState.phase == TrimPlaybackPhase.PLAYING ||
                controller.playbackState.phase == TrimPlaybackPhase.TRANSITIONING_TO_PLAY
        controller.playbackState = PlaybackStateReducer.reduceState(controller.playbackState)
        controller.requestStop(wasActive)
    }
}

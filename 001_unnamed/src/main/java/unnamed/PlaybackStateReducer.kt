/*
 * Computes the next playback state from the current one, turning any playing or starting phase
 * into a stop transition.
 */
package unnamed

object PlaybackStateReducer {

    data class State(
        val phase: PlaybackPhase = PlaybackPhase.IDLE,
        val shouldRequestPlaybackStart: Boolean = false,
        val shouldRequestPlaybackStop: Boolean = false,
        val shouldFadeStillContent: Boolean = false,
        val shouldFadeMotionContent: Boolean = false,
    )

    fun reduceState(state: State): State {
        return when (state.phase) {
            // When idle or already stopping, the phase and the start request are kept, while the
            // stop request and the motion fade are cleared.
            PlaybackPhase.IDLE, PlaybackPhase.TRANSITIONING_TO_STOP -> {
                State(
                    phase = state.phase,
                    shouldRequestPlaybackStart = state.shouldRequestPlaybackStart,
                    shouldRequestPlaybackStop = false,
                    shouldFadeStillContent = state.shouldFadeStillContent,
                    shouldFadeMotionContent = false,
                )
            }
            // When playing or starting, the state moves to the stop transition, requests a stop,
            // and fades the motion content instead of the still content.
            PlaybackPhase.PLAYING, PlaybackPhase.TRANSITIONING_TO_PLAY -> {
                State(
                    phase = PlaybackPhase.TRANSITIONING_TO_STOP,
                    shouldRequestPlaybackStart = false,
                    shouldRequestPlaybackStop = true,
                    shouldFadeStillContent = false,
                    shouldFadeMotionContent = true,
                )
            }
        }
    }
}

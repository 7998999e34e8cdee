/*
 * Maps a media status to a cast state; both paused statuses become paused, and every other
 * unlisted status becomes transitioning.
 */
package unnamed

internal fun toCastState(transitionState: MediaStatus): CastState {
    return when (transitionState) {
        MediaStatus.PLAYING -> CastState.PLAYING
        MediaStatus.PAUSED_PLAYBACK, MediaStatus.PAUSED_RECORDING -> CastState.PAUSED
        MediaStatus.STOPPED -> CastState.STOPPED
        else -> CastState.TRANSITIONING
    }
}

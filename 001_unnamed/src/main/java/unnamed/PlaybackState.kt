/*
 * Closed set of player states; every state is a singleton except Error, which carries an optional
 * message, so when-expressions over it can be exhaustive.
 */
package unnamed

sealed interface PlaybackState {
    data object Idle : PlaybackState
    data object Preparing : PlaybackState
    data object Buffering : PlaybackState
    data object Ready : PlaybackState
    data object Playing : PlaybackState
    data object Paused : PlaybackState
    data object Completed : PlaybackState
    data class Error(val message: String?) : PlaybackState
}

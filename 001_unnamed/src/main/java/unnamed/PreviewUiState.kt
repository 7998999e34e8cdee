package unnamed

/**
 * The video page's playback flags: whether it plays, whether a host pause left a start pending,
 * and the one-shot requests to release or resume the player.
 */
data class PreviewUiState(
    val isPlaying: Boolean,
    val pendingStart: Boolean,
    val shouldRelease: Boolean,
    val shouldResume: Boolean,
)

package unnamed

/**
 * The cast session's link and title, the link waiting for a device to connect, and the playback flags that the
 * cast control reads under this object's lock. Snapshots are replaced whole ([PlaybackSnapshot.copy]).
 */
class CastSessionSettings {
    @Volatile
    var snapshot = PlaybackSnapshot(false, false, false)
    var uri: String? = null
    var pendingUri: String? = null
    var title: String? = null

    /** The next episode is loading; a replay was asked for; the item played to its end. */
    data class PlaybackSnapshot(
        val isAutoPlayTransitioning: Boolean,
        val isReplayRequested: Boolean,
        val isPlaybackCompleted: Boolean,
    )
}

/*
 * Picks playback either by network bucket and connection type or from a snapshot of a previous
 * playback.
 */
package unnamed

sealed class PlaybackTarget {
    data class DefaultByBucketAndConnectType(
        val bucket: NetworkBucket,
        val connectType: ConnectType,
    ) : PlaybackTarget()

    data class PreviousPlayback(
        val snapshot: VideoNetworkSnapshot,
    ) : PlaybackTarget()
}

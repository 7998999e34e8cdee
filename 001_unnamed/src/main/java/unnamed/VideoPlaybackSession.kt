/*
 * Immutable record of one video playback: ids, network bucket and connection type, quality
 * details, start time and collected metric entries.
 */
package unnamed

data class VideoPlaybackSession(
    val photoId: String?,
    val machineId: String?,
    val uid: String?,
    val networkBucket: NetworkBucket,
    val connectType: ConnectType,
    val context: VideoQualityMonitorContext,
    val startedAtMs: Long,
    val quality: String?,
    val bitrate: Long?,
    val playerType: String?,
    val metrics: List<MetricEntry> = emptyList(),
)

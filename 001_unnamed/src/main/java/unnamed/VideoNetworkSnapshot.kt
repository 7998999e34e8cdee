/*
 * Holds one record of video network quality for a machine and user. It covers bucket, connection
 * type, speed grade, an optional unknown reason, bitrate, startup times, stalls, played duration,
 * downloaded bytes, sample count and confidence. The data class supplies equality and copy.
 * copyWith replaces only the measured fields, and the secondary constructor fills in defaults for
 * a first measurement.
 */
package unnamed

data class VideoNetworkSnapshot(
    val machineId: String?,
    val uid: String?,
    val networkBucket: NetworkBucket,
    val connectType: ConnectType,
    val grade: SpeedTier,
    val unknownReason: UnknownReason?,
    val measuredBitrate: Long?,
    val startupMs: Long?,
    val playerStartupMs: Long?,
    val stallCount: Int,
    val playedDurationMs: Long?,
    val downloadedBytes: Long?,
    val sampleCount: Int,
    val confidence: Confidence,
    val recordedAtMs: Long
) {
    companion object {
        /**
         * With JvmStatic, Java callers can call VideoNetworkSnapshot.copyWith directly. Only
         * grade, bitrate, both startup times, stall count, sample count and confidence change.
         * Identity, bucket, connection type, reason, played duration, downloaded bytes and
         * recordedAtMs are carried over from snapshot.
         */
        @JvmStatic
        fun copyWith(
            snapshot: VideoNetworkSnapshot,
            grade: SpeedTier,
            measuredBitrate: Long?,
            startupMs: Long?,
            playerStartupMs: Long?,
            stallCount: Int,
            sampleCount: Int,
            confidence: Confidence
        ) = snapshot.run {
            VideoNetworkSnapshot(
                machineId,
                uid,
                networkBucket,
                connectType,
                grade,
                unknownReason,
                measuredBitrate,
                startupMs,
                playerStartupMs,
                stallCount,
                playedDurationMs,
                downloadedBytes,
                sampleCount,
                confidence,
                recordedAtMs
            )
        }
    }

    /**
     * Creates a fresh record with sampleCount set to 1 and confidence set to LOW, so a first
     * measurement counts as one sample of low confidence until copyWith updates it.
     */
    constructor(
        machineId: String?,
        uid: String?,
        networkBucket: NetworkBucket,
        connectType: ConnectType,
        grade: SpeedTier,
        unknownReason: UnknownReason?,
        measuredBitrate: Long?,
        startupMs: Long?,
        playerStartupMs: Long?,
        stallCount: Int,
        playedDurationMs: Long?,
        downloadedBytes: Long?,
        recordedAtMs: Long
    ) : this(
        machineId,
        uid,
        networkBucket,
        connectType,
        grade,
        unknownReason,
        measuredBitrate,
        startupMs,
        playerStartupMs,
        stallCount,
        playedDurationMs,
        downloadedBytes,
        1,
        Confidence.LOW,
        recordedAtMs
    )
}

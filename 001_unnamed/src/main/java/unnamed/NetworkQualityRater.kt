/*
 * Grades one playback's network quality in stages from first-frame time, stalls and throughput.
 * Too little data yields UNKNOWN, and any single bad sign yields WEAK. All three good signs off
 * cellular yield STABLE, and two of three fair signs yield NORMAL.
 */
package unnamed

object NetworkQualityRater {

    fun evaluate(
        firstFrameMs: Long?,
        stallCount: Int,
        measuredBitrate: Long?,
        referenceBitrate: Long?,
        networkBucket: NetworkBucket,
        playedDurationMs: Long?,
        downloadedBytes: Long?,
        skipReason: SkipReason?
    ): NetworkQuality {
        // A null played duration counts as 0 and so lands here. So do a skip reason, or the case
        // of no bitrate, no first frame and under 256KB downloaded.
        if ((playedDurationMs ?: 0L) < 3_000L
            || skipReason != null
            || (measuredBitrate == null
                && firstFrameMs == null
                && (downloadedBytes ?: 0L) < 256 * 1024))
        {
            return NetworkQuality.UNKNOWN
        }

        // Thresholds scale with the reference bitrate but never drop below fixed floors. For
        // example, a 6Mbps reference gives 9Mbps for stable and 6Mbps for normal.
        val stable = maxOf(8_000_000L, ((referenceBitrate ?: 0L) * 1.5).toLong())
        val normal = maxOf(6_000_000L, ((referenceBitrate ?: 0L) * 1.0).toLong())
        val veryStall = stallCount >= 2
        val hasStall = stallCount > 0
        // A missing first-frame time or bitrate never counts as bad here, but in the scores below
        // it earns no point.
        val badFirstFrame = (firstFrameMs ?: Long.MIN_VALUE) > 3_500L
        val criticalLowBitrate = (measuredBitrate ?: Long.MAX_VALUE) < normal

        if (veryStall || badFirstFrame || criticalLowBitrate || networkBucket == NetworkBucket.CELLULAR_UNKNOWN) {
            return NetworkQuality.WEAK
        }

        val stableScore = listOf(
            (measuredBitrate ?: 0L) >= stable,
            (firstFrameMs ?: Long.MAX_VALUE) <= 1_200L,
            !hasStall
        ).count { it }

        // cellular networks are never rated stable
        if (stableScore >= 3 && networkBucket !in listOf(
                NetworkBucket.CELLULAR_5G,
                NetworkBucket.CELLULAR_OTHER,
                NetworkBucket.CELLULAR_UNKNOWN
            )) {
            return NetworkQuality.STABLE
        }

        val normalScore = listOf(
            (measuredBitrate ?: 0L) >= normal,
            (firstFrameMs ?: Long.MAX_VALUE) <= 3_500L,
            !hasStall
        ).count { it }

        // The result can still be UNKNOWN. With no bitrate and no first frame, over 256KB
        // downloaded and one stall, the score is 0.
        return if (normalScore >= 2) {
            NetworkQuality.NORMAL
        } else {
            NetworkQuality.UNKNOWN
        }
    }
}

/*
 * Chooses a starting video quality from a source's supported list, based on the network bucket,
 * the connection type and, on LAN, the share scene. decide picks one fallback chain per case,
 * resolves it to a quality, and maps that through resolveOutcome to FAIL, ORIGINAL or
 * TRANSCODE_PREFERRED. It wraps both with a reason code and the PlaybackTarget from buildSource.
 * The pick helpers share qualityComparator, and most of them skip entries flagged isOrigin. Each
 * chain is written twice, once for the outcome and once for the returned quality, so the two
 * copies must be changed together or the outcome will not describe the quality returned.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean.Quality

internal object QualityPicker {
    /**
     * decide reads the bucket, connection type, scene, supported list and original. buildSource
     * uses snapshot, and falls back to the bucket and connection type when snapshot is null.
     */
    data class PolicyInput(
        val supportedQualities: List<Quality>,
        val originalQuality: Quality?,
        val fixedQualityResolution: String?,
        val fixedQualityIsOrigin: Boolean,
        val userSelectedResolution: String?,
        val snapshot: VideoNetworkSnapshot?,
        val networkBucket: NetworkBucket,
        val connectType: ConnectType,
        val scene: ShareSource
    )

    data class PolicyDecision(
        val quality: Quality?,
        val reason: QualityDecisionReason
    )

    /**
     * Equality uses ==, so the Quality type's equals decides whether a picked entry counts as the
     * original. For example, null gives FAIL, and a non-origin 720 entry gives
     * TRANSCODE_PREFERRED.
     */
    fun resolveOutcome(resolved: Quality?, originalQuality: Quality?): RecommendResult {
        if (resolved == null) {
            return RecommendResult.FAIL
        }
        if (resolved == originalQuality) {
            return RecommendResult.ORIGINAL
        }
        return RecommendResult.TRANSCODE_PREFERRED
    }

    // Every branch falls back to the original quality, then to the highest supported quality.
    fun decide(input: PolicyInput): VideoQualityRecommendation {
        val bucket = input.networkBucket
        val originalQuality = input.originalQuality
        val supportedQualities = input.supportedQualities

        // WIFI and WIRED branch on the connection type. Every other branch ignores the connection
        // type and uses the bucket alone.
        if (bucket == NetworkBucket.WIFI || bucket == NetworkBucket.WIRED) {
            return when (input.connectType) {
                ConnectType.P2P -> {
                    // P2P prefers 720, then 480, then 1080, then the highest non-origin entry. A
                    // list with only "480" and "1080" gives 480.
                    val resolved = pickPreferred720(supportedQualities) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator())
                    VideoQualityRecommendation(
                        resolveOutcome(resolved, originalQuality),
                        pickPreferred720(supportedQualities) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator()),
                        SelectionMode2.AUTOMATIC,
                        SpeedTier.UNKNOWN,
                        QualityDecisionReason.FIRST_PLAY_P2P_DEFAULT_720P,
                        buildSource(input),
                        false
                    )
                }
                ConnectType.WLAN -> {
                    // Same chain as P2P; only the reason code differs.
                    val resolved = pickPreferred720(supportedQualities) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator())
                    VideoQualityRecommendation(
                        resolveOutcome(resolved, originalQuality),
                        pickPreferred720(supportedQualities) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator()),
                        SelectionMode2.AUTOMATIC,
                        SpeedTier.UNKNOWN,
                        QualityDecisionReason.FIRST_PLAY_PUBLIC_WIFI_DEFAULT_720P,
                        buildSource(input),
                        false
                    )
                }
                ConnectType.LAN -> {
                    // In the client and slide scenes an original of at most 100 Mbps is played as is.
                    val shouldUseOriginalFirst =
                        (input.scene == ShareSource.CLIENT || input.scene == ShareSource.SLIDE) &&
                            originalQuality != null &&
                            originalQuality.bitrate <= 100_000_000L
                    // Both arguments are the original, so the outcome is always ORIGINAL here. A
                    // CLIENT scene with an 80_000_000 bitrate original takes this path, while
                    // 120_000_000 falls to the 1080 chain.
                    if (shouldUseOriginalFirst) {
                        VideoQualityRecommendation(
                            resolveOutcome(originalQuality, originalQuality),
                            originalQuality,
                            SelectionMode2.AUTOMATIC,
                            SpeedTier.UNKNOWN,
                            QualityDecisionReason.FIRST_PLAY_WIFI_DEFAULT_ORIGINAL,
                            buildSource(input),
                            false
                        )
                    } else {
                        // Matching is by exact string, so an entry labelled "1080P" misses the
                        // first two steps and is reached only through firstNonOrigin's
                        // highest-entry pick.
                        val resolved = findByResolution("1080", supportedQualities)
                            ?: findByResolution("720", supportedQualities)
                            ?: firstNonOrigin(supportedQualities)
                            ?: originalQuality
                            ?: supportedQualities.maxWithOrNull(qualityComparator())
                        VideoQualityRecommendation(
                            resolveOutcome(resolved, originalQuality),
                            findByResolution("1080", supportedQualities)
                                ?: findByResolution("720", supportedQualities)
                                ?: firstNonOrigin(supportedQualities)
                                ?: originalQuality
                                ?: supportedQualities.maxWithOrNull(qualityComparator()),
                            SelectionMode2.AUTOMATIC,
                            SpeedTier.UNKNOWN,
                            QualityDecisionReason.FIRST_PLAY_WIFI_DEFAULT_1080P,
                            buildSource(input),
                            false
                        )
                    }
                }
                ConnectType.RELAY -> {
                    // Relay prefers 480, then the best non-origin entry at or below 720, then the
                    // highest non-origin entry.
                    val resolved = selectDefault480(supportedQualities, originalQuality) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator())
                    VideoQualityRecommendation(
                        resolveOutcome(resolved, originalQuality),
                        selectDefault480(supportedQualities, originalQuality) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator()),
                        SelectionMode2.AUTOMATIC,
                        SpeedTier.UNKNOWN,
                        QualityDecisionReason.FIRST_PLAY_RELAY_DEFAULT_480P,
                        buildSource(input),
                        false
                    )
                }
                ConnectType.UNKNOWN -> {
                    // The 720 chain is tried first. Since it ends in firstNonOrigin, the 480 chain
                    // is reached only when there is no non-origin entry and no entry labelled 720,
                    // 480 or 1080.
                    val resolved = pickPreferred720(supportedQualities)
                        ?: selectDefault480(supportedQualities, originalQuality)
                        ?: originalQuality
                        ?: supportedQualities.maxWithOrNull(qualityComparator())
                    VideoQualityRecommendation(
                        resolveOutcome(resolved, originalQuality),
                        pickPreferred720(supportedQualities)
                            ?: selectDefault480(supportedQualities, originalQuality)
                            ?: originalQuality
                            ?: supportedQualities.maxWithOrNull(qualityComparator()),
                        SelectionMode2.AUTOMATIC,
                        SpeedTier.UNKNOWN,
                        QualityDecisionReason.UNKNOWN_DUE_TO_INSUFFICIENT_METRIC_USE_DEFAULT,
                        buildSource(input),
                        false
                    )
                }
            }
        } else if (bucket == NetworkBucket.CELLULAR_5G || bucket == NetworkBucket.CELLULAR_OTHER) {
            // Both cellular buckets share the 720-first chain as P2P and WLAN.
            val resolved = pickPreferred720(supportedQualities) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator())
            return VideoQualityRecommendation(
                resolveOutcome(resolved, originalQuality),
                pickPreferred720(supportedQualities) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator()),
                SelectionMode2.AUTOMATIC,
                SpeedTier.UNKNOWN,
                QualityDecisionReason.FIRST_PLAY_CELLULAR_DEFAULT_720P,
                buildSource(input),
                false
            )
        } else {
            // Any other bucket takes the 480-first chain.
            val resolved = selectDefault480(supportedQualities, originalQuality) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator())
            return VideoQualityRecommendation(
                resolveOutcome(resolved, originalQuality),
                selectDefault480(supportedQualities, originalQuality) ?: originalQuality ?: supportedQualities.maxWithOrNull(qualityComparator()),
                SelectionMode2.AUTOMATIC,
                SpeedTier.UNKNOWN,
                QualityDecisionReason.FIRST_PLAY_CELLULAR_DEFAULT_480P,
                buildSource(input),
                false
            )
        }
    }

    /**
     * Trims first and then strips one trailing P or p: " 720P " gives 720 and "1080p" gives 1080.
     * "720 p" fails, because the space left after stripping is not trimmed again. Null and
     * unparseable values become Int.MIN_VALUE, so they sort lowest and pass any at-most filter.
     */
    internal fun parseResolution(resolution: String?): Int {
        return resolution
            ?.trim()
            ?.removeSuffix("P")
            ?.removeSuffix("p")
            ?.toIntOrNull()
            ?: Int.MIN_VALUE
    }

    /**
     * Compares the raw string without parsing and returns the first match in list order, origin
     * entries included. A null or blank resolution gives null.
     */
    fun findByResolution(resolution: String?, qualities: List<Quality>): Quality? {
        if (resolution == null || resolution.isBlank()) {
            return null
        }
        return qualities.firstOrNull { it.resolution == resolution }
    }

    /**
     * Order: exact 720, exact 480, the best non-origin entry at or below 720, then the original.
     */
    fun pickMidTier(qualities: List<Quality>, originalQuality: Quality?): Quality? {
        return findByResolution("720", qualities)
            ?: findByResolution("480", qualities)
            ?: pickBestUpTo720(qualities)
            ?: originalQuality
    }

    /**
     * For example, with non-origin "540", "360" and "1080" and no "480", pickBestUpTo720 returns
     * 540. 1080 would be used only if nothing at or below 720 existed.
     */
    fun selectDefault480(qualities: List<Quality>, originalQuality: Quality?): Quality? {
        return findByResolution("480", qualities)
            ?: pickBestUpTo720(qualities)
            ?: firstNonOrigin(qualities)
            ?: originalQuality
    }

    /**
     * Ends in firstNonOrigin, so it returns null only when no entry matches the three labels and
     * every entry is flagged isOrigin.
     */
    private fun pickPreferred720(qualities: List<Quality>): Quality? {
        return findByResolution("720", qualities)
            ?: findByResolution("480", qualities)
            ?: findByResolution("1080", qualities)
            ?: firstNonOrigin(qualities)
    }

    /**
     * Unparseable resolutions count as Int.MIN_VALUE, so they qualify but lose to any parsed one.
     */
    private fun pickBestUpTo720(qualities: List<Quality>): Quality? {
        return qualities
            .filter { !it.isOrigin }
            .filter { parseResolution(it.resolution) <= 720 }
            .let { filtered -> filtered.maxWithOrNull(qualityComparator()) }
    }

    /**
     * Returns the highest non-origin entry by qualityComparator, not the first in list order. An
     * empty list or an all-origin list gives null.
     */
    fun firstNonOrigin(qualities: List<Quality>): Quality? {
        return qualities.filter { !it.isOrigin }.maxWithOrNull(qualityComparator())
    }

    /** The highest non-origin entry, else the original: what a stable network gets when the original is not played. */
    fun pickHighTier(qualities: List<Quality>, originalQuality: Quality?): Quality? =
        firstNonOrigin(qualities) ?: originalQuality

    /**
     * Mirrors the pickers with minimum instead of maximum: the lowest non-origin entry, then the
     * original, then the lowest entry of all.
     */
    private fun pickNonOriginFallback(qualities: List<Quality>, originalQuality: Quality?): Quality? {
        return qualities.filter { !it.isOrigin }.minWithOrNull(qualityComparator())
            ?: originalQuality
            ?: qualities.minWithOrNull(qualityComparator())
    }

    /**
     * A non-null snapshot makes the target the previous playback; otherwise the target records the
     * bucket and connection type that drove the default.
     */
    fun buildSource(input: PolicyInput): PlaybackTarget {
        val snapshot = input.snapshot
        return if (snapshot != null) {
            PlaybackTarget.PreviousPlayback(snapshot)
        } else {
            PlaybackTarget.DefaultByBucketAndConnectType(input.networkBucket, input.connectType)
        }
    }

    /**
     * Sorts by parsed resolution, then frame rate, then bitrate. Two 720 entries at 30 and 60 fps
     * rank the 60 fps one higher. A new comparator is built on each call.
     */
    fun qualityComparator(): Comparator<Quality> {
        return compareBy<Quality>({ parseResolution(it.resolution) }, { it.frameRate }, { it.bitrate })
    }
}

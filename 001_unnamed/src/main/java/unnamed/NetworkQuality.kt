package unnamed

/** How well the network carried a played video, as rated from the playback's metrics. */
enum class NetworkQuality {
    STABLE,
    NORMAL,
    WEAK,
    UNKNOWN,
}

/** The rating under the name the quality rules and snapshots use. */
typealias SpeedTier = NetworkQuality

/** Why a playback could not be rated (its rating is then [NetworkQuality.UNKNOWN]). */
enum class SkipReason {
    LOCAL_CACHE_HIT,
    NETWORK_CHANGED_DURING_PLAYBACK,
    PLAYBACK_TOO_SHORT,
    INSUFFICIENT_METRIC,
    PLAYER_ERROR,
}

typealias UnknownReason = SkipReason

/** How much a stored rating can be trusted, from how many playbacks it was built on. */
enum class Confidence {
    HIGH,
    MEDIUM,
    LOW,
}

typealias SnapshotConfidence = Confidence
typealias QualityTier = Confidence

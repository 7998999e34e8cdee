package unnamed

/** What a quality recommendation tells the player to do. */
enum class RecommendResult {
    /** Play the original file. */
    ORIGINAL,

    /** Play a transcoded quality. */
    TRANSCODE_PREFERRED,

    /** No quality can be played. */
    FAIL,
}

/** Where a recommended quality came from. */
enum class SelectionMode2 {
    AUTOMATIC,
    USER_SELECTED,
    FIXED,
    FALLBACK,
}

/** Why the recommender chose a quality. */
enum class QualityDecisionReason {
    USER_SELECTED_QUALITY,
    FIXED_QUALITY,
    FIXED_QUALITY_UNAVAILABLE,
    NO_SUPPORTED_QUALITY,
    SNAPSHOT_RECOMMENDATION,
    FIRST_PLAY_DEFAULT,
    FIRST_PLAY_P2P_DEFAULT_720P,
    FIRST_PLAY_PUBLIC_WIFI_DEFAULT_720P,
    FIRST_PLAY_WIFI_DEFAULT_ORIGINAL,
    FIRST_PLAY_WIFI_DEFAULT_1080P,
    FIRST_PLAY_RELAY_DEFAULT_480P,
    FIRST_PLAY_CELLULAR_DEFAULT_720P,
    FIRST_PLAY_CELLULAR_DEFAULT_480P,
    PREVIOUS_STABLE_USE_ORIGINAL,
    PREVIOUS_STABLE_HIGH_BITRATE_USE_1080P,
    PREVIOUS_NORMAL_USE_720P,
    PREVIOUS_WEAK_LAN_USE_1080P,
    PREVIOUS_WEAK_USE_720P,
    UNKNOWN_DUE_TO_INSUFFICIENT_METRIC_USE_DEFAULT,
    UNKNOWN_DUE_TO_PLAYER_ERROR_USE_480P,
}

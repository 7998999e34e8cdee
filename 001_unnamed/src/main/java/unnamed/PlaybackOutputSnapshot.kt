package unnamed

/**
 * Kind and privacy level of the current playback output.
 */
data class PlaybackOutputSnapshot(
    val kind: PlaybackKind,
    val privacy: PrivacyLevel,
) {
    companion object {
        /**
         * Both fields are UNKNOWN until a real output is known.
         */
        val DEFAULT = PlaybackOutputSnapshot(
            kind = PlaybackKind.UNKNOWN,
            privacy = PrivacyLevel.UNKNOWN
        )
    }
}

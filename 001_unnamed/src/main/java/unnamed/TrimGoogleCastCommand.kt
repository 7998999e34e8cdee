package unnamed

/**
 * Holds one cast command: its type plus an optional position, volume and source.
 */
data class TrimGoogleCastCommand(
    val type: CastCommandType,
    val positionMs: Long = 0L,
    val volume: Double = 0.0,
    val mediaSource: String? = null,
)

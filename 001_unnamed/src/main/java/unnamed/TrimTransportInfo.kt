package unnamed

/** A cast device's playback speed and transport state. */
data class TrimTransportInfo(val speed: String, val state: CastState)

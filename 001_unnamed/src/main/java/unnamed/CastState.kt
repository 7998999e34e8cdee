package unnamed

/** The transport state a cast device reports. */
enum class CastState {
    PLAYING, PAUSED, STOPPED, TRANSITIONING
}

package unnamed

/** Holds the one coordinator that every engine's playback plugin shares. */
object PlaybackCoordinatorHolder {
    @Volatile
    @JvmField
    var instance: PlaybackSessionCoordinator? = null
}

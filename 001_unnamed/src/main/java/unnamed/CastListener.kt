package unnamed

/** Hears the cast manager's Google Cast state: this build has no Google Cast. */
interface CastListener {
    fun onGoogleCastUnavailable()

    /** The Google Cast session is let go: nothing more will be heard. */
    fun stop() {}
}

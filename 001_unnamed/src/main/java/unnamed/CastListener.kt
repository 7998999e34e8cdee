package unnamed

/** Hears the cast manager's Google Cast state: this build has no Google Cast. */
interface CastListener {
    fun onGoogleCastUnavailable()
}

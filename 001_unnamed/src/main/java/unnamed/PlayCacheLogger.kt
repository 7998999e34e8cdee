package unnamed

/** The play cache's log, written to the app's log under the caller's tag. */
object PlayCacheLogger {
    fun get(): PlayCacheLogger = this

    fun log(tag: String, message: String) = TrimLogger.get().i(tag, message)
}

package unnamed

/** Debug lines of the upload bridge. */
object AppLog {
    fun d(tag: String, message: String) = TrimLogger.getInstance().d(tag, message)

    fun logVerbose(tag: String, message: String) = TrimLogger.getInstance().verbose(tag, message)

    fun getInstance(): AppLog = this
}

package unnamed

/** The app's logger as callers reach it through Logger.get(): the TrimLogger instance. */
object Logger {
    @JvmStatic
    fun get(): TrimLogger = TrimLogger.instance
}

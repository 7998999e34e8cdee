package unnamed

/** The log of the app's Dart and native parts, at five levels; lines go to TrimLogger. */
class LogManager private constructor() {
    fun d(tag: String?, message: String?) = TrimLogger.instance.debug(tag, message)
    fun i(tag: String?, message: String?) = TrimLogger.instance.info(tag, message)
    fun v(tag: String?, message: String?) = TrimLogger.instance.verbose(tag, message)
    fun w(tag: String?, message: String?) = TrimLogger.instance.warn(tag, message)
    fun e(tag: String?, message: String?) = TrimLogger.instance.error(tag, message)

    companion object {
        private val instance = LogManager()

        @JvmStatic
        fun getInstance(): LogManager = instance

        @JvmStatic
        fun getLogger(): LogManager = instance
    }
}

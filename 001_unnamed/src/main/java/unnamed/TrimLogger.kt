package unnamed

import android.util.Log

/**
 * The app's logger: every level writes through android.util.Log. Callers reach it as an instance
 * (getInstance(), instance, get(), logger(), LoggerHolder) or through the same levels on the
 * companion; a call without a tag logs under [DEFAULT_TAG].
 */
class TrimLogger private constructor() {

    fun v(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg)
    fun v(msg: String?) = write(Log.VERBOSE, null, msg)
    fun verbose(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg)
    fun d(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    fun d(msg: String?) = write(Log.DEBUG, null, msg)
    fun debug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    fun log(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
    fun i(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
    fun i(msg: String?) = write(Log.INFO, null, msg)
    fun info(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
    fun w(tag: String?, msg: String?) = write(Log.WARN, tag, msg)
    fun warn(tag: String?, msg: String?) = write(Log.WARN, tag, msg)
    fun e(tag: String?, msg: String?) = write(Log.ERROR, tag, msg)
    fun e(msg: String?) = write(Log.ERROR, null, msg)
    fun error(tag: String?, msg: String?) = write(Log.ERROR, tag, msg)

    /** Holds the one logger; Java code reaches it statically. */
    object LoggerHolder {
        @JvmStatic
        val instance: TrimLogger = TrimLogger()
            @JvmName("instance") get

        @JvmStatic
        fun getInstance(): TrimLogger = instance
    }

    companion object {
        const val DEFAULT_TAG = "TrimLogger"

        /** The lowest priority that is written. */
        private const val MIN_PRIORITY = Log.VERBOSE

        /** The logger at its default level, under the name some callers use. */
        @JvmField
        val DEFAULT_LEVEL: TrimLogger = LoggerHolder.instance

        @JvmStatic
        val instance: TrimLogger
            @JvmName("instance") get() = LoggerHolder.instance

        @JvmStatic
        fun getInstance(): TrimLogger = LoggerHolder.instance

        @JvmStatic
        fun get(): TrimLogger = LoggerHolder.instance

        @JvmStatic
        fun logger(): TrimLogger = LoggerHolder.instance

        fun v(msg: String?) = write(Log.VERBOSE, null, msg)
        fun verbose(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg)
        fun d(msg: String?) = write(Log.DEBUG, null, msg)
        fun d(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)

        /** The message is built only when debug output is written. */
        fun d(tag: String?, msg: () -> String) {
            if (MIN_PRIORITY <= Log.DEBUG) write(Log.DEBUG, tag, msg())
        }

        fun logD(msg: String?) = write(Log.DEBUG, null, msg)
        fun debug(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)
        fun info(tag: String?, msg: String?) = write(Log.INFO, tag, msg)
        fun e(msg: String?) = write(Log.ERROR, null, msg)
        fun error(tag: String?, msg: String?) = write(Log.ERROR, tag, msg)

        private fun write(priority: Int, tag: String?, msg: String?) {
            if (priority < MIN_PRIORITY) return
            Log.println(priority, if (tag.isNullOrEmpty()) DEFAULT_TAG else tag, msg ?: "null")
        }
    }
}

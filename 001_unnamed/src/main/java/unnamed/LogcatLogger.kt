/*
 * Routes log messages to TagBuilder at debug, info, warn or error priority, through a lazily
 * created singleton and companion shortcuts. A non-null tag goes through
 * TagBuilder.withLabel(tag), and a null tag uses TagBuilder.instance with an empty argument array.
 * The instance d, i and info methods and the companion d, i and log methods end in the private
 * companion log. The companion info, warn and error methods repeat the same tag branch directly.
 */
package unnamed

import android.util.Log

class LogcatLogger {

    // Verbose messages are dropped.
    fun verbose(tag: String?, message: String) {
    }

    // The level names some callers use: debug, info and verbose (dropped like [verbose]).
    fun d(tag: String?, message: String) = log(Log.DEBUG, tag, message)

    fun d(message: String) = log(Log.DEBUG, null, message)

    fun i(tag: String?, message: String) = log(Log.INFO, tag, message)

    fun v(tag: String?, message: String) = verbose(tag, message)

    @JvmName("infoOf")
    fun info(tag: String?, message: String) = log(Log.INFO, tag, message)

    companion object {
        // Created once on first access under a lock, so all threads share one instance.
        val instance: LogcatLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogcatLogger()
        }

        // Renamed to avoid clashing with the getInstance getter that the JVM generates for
        // instance.
        @JvmName("getInstanceFun")
        fun getInstance(): LogcatLogger = instance

        fun d(tag: String?, message: String) = instance.d(tag, message)

        fun i(tag: String?, message: String) = instance.i(tag, message)

        /** Note the order: the message first, then the tag. */
        fun log(message: String, tag: String?) = instance.d(tag, message)

        private fun log(priority: Int, tag: String?, message: String) {
            if (tag != null) {
                TagBuilder.withLabel(tag).log(priority, message)
            } else {
                TagBuilder.instance.log(priority, message, *arrayOfNulls(0))
            }
        }

        /**
         * JvmStatic lets Java callers write LogcatLogger.info without the Companion qualifier.
         */
        @JvmStatic
        fun info(tag: String?, message: String) {
            if (tag != null) {
                TagBuilder.withLabel(tag).log(Log.INFO, message)
            } else {
                TagBuilder.instance.log(Log.INFO, message, *arrayOfNulls(0))
            }
        }

        @JvmStatic
        fun warn(tag: String?, message: String) {
            if (tag != null) {
                TagBuilder.withLabel(tag).log(Log.WARN, message)
            } else {
                TagBuilder.instance.log(Log.WARN, message, *arrayOfNulls(0))
            }
        }

        @JvmStatic
        fun error(tag: String?, message: String) {
            if (tag != null) {
                TagBuilder.withLabel(tag).log(Log.ERROR, message)
            } else {
                TagBuilder.instance.log(Log.ERROR, message, *arrayOfNulls(0))
            }
        }
    }
}

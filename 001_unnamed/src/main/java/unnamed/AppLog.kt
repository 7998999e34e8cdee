package unnamed

import android.util.Log

/** Debug lines of the upload bridge. */
object AppLog {
    fun d(tag: String, message: String) = TrimLogger.getInstance().d(tag, message)

    fun logVerbose(tag: String, message: String) = TrimLogger.getInstance().verbose(tag, message)

    fun getInstance(): AppLog = this

    /** The untagged log: debug lines and caught errors. */
    val tree = Tree

    object Tree {
        fun debug(message: String) = TrimLogger.getInstance().d(message)

        fun error(error: Throwable) = TrimLogger.getInstance().e(Log.getStackTraceString(error))
    }
}

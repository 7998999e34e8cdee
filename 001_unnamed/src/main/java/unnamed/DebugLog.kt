/*
 * Holds a replaceable printer that maps Android log levels to Log calls, while log() throws its
 * messages away.
 */
package unnamed

import android.util.Log

/**
 * 调试工具类. 用于日志接管打印等操作
 */
object DebugLog {

    /**
     * 日记输出打印
     */
    var logPrinter: (String, Int, String) -> Unit = { tag, level, msg ->
        when (level) {
            // Any level other than these five prints nothing.
            Log.DEBUG -> Log.d(tag, msg)
            Log.VERBOSE -> Log.v(tag, msg)
            Log.INFO -> Log.i(tag, msg)
            Log.WARN -> Log.w(tag, msg)
            Log.ERROR -> Log.e(tag, msg)
        }
    }
    private val level = 0

    private var lineSeparator: String? = System.getProperty("line.separator")

    fun log(vararg msg: Any?) {
        // Messages are discarded.
    }
}

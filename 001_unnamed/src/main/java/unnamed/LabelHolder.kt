package unnamed

import android.util.Log

/**
 * The tagged logger behind TagBuilder: TagBuilder.withLabel sets the tag of the calling thread's next line, which
 * goes to the system log at the given priority (the default tag when none was set).
 */
class LabelHolder {
    @JvmField
    val label = ThreadLocal<String>()

    fun log(priority: Int, message: String?, vararg args: Any?) {
        val tag = label.get() ?: DEFAULT_TAG
        label.remove()
        val text = if (message != null && args.isNotEmpty()) String.format(message, *args) else message ?: ""
        Log.println(priority, tag, text)
    }

    fun logFormatted(priority: Int, message: String?) = log(priority, message)

    private companion object {
        const val DEFAULT_TAG = "Trim"
    }
}

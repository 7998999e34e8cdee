package unnamed

/**
 * Plain tips as toasts, called with the screen or component the tip is for ([host] only names the caller; a
 * null or empty text shows nothing).
 */
object ToastUtil {

    fun show(text: CharSequence?) {
        if (!text.isNullOrEmpty()) ToastUtils.showImmediately(text)
    }

    fun show(host: Any?, text: CharSequence?) = show(text)

    fun showToast(host: Any?, text: CharSequence?) = show(text)

    fun showMessage(host: Any?, text: CharSequence?) = show(text)

    fun makeShortText(host: Any?, text: CharSequence?) = show(text)
}

package unnamed

/**
 * Plain tips as toasts, called with or without the screen or view the tip is for ([host] only names the
 * caller; a null or empty text shows nothing).
 */
object ToastHelper {

    fun showToast(text: CharSequence?) = ToastUtil.show(text)

    fun showToast(host: Any?, text: CharSequence?) = ToastUtil.show(text)

    fun show(host: Any?, text: CharSequence?) = ToastUtil.show(text)

    fun makeShortToast(host: Any?, text: CharSequence?) = ToastUtil.show(text)

    fun showToastOnView(host: Any?, text: CharSequence?) = ToastUtil.show(text)

    fun toast2(text: CharSequence?) = ToastUtil.show(text)
}

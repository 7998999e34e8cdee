package unnamed

import androidx.annotation.StringRes
import com.hjq.toast.ToastParams
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster

object ToastUtils {
    /** The length of a plain tip: short (Toaster's duration 0). */
    const val defaultDuration = 0

    @JvmStatic
    fun showTip(@StringRes resId: Int) {
        // Resolves the string first, then shows it through the default strategy.
        showImmediately(StringResources.getString(resId))
    }

    fun showImmediately(tip: CharSequence) {
        Toaster.show(ToastParams().apply {
            style = CustomToastStyle()
            duration = 0
            text = tip
        })
    }

    fun show(tip: CharSequence) = showImmediately(tip)

    fun show(@StringRes resId: Int) = showTip(resId)

    /** [host], the screen the tip is for, only names the caller; the tip shows as a toast. */
    fun show(host: Any?, tip: CharSequence) = showImmediately(tip)

    fun showTips(tip: CharSequence) = showImmediately(tip)

    /** A tip with a button labelled [actionText] that runs [action]; [duration] is not read (the tip shows long). */
    fun showActionTip(host: Any?, tip: String, actionText: String, action: () -> Unit, duration: Int) =
        unnamed.showActionTip(host, tip, actionText, action)

    fun show(host: Any?, tip: String, actionText: String, action: () -> Unit) =
        unnamed.showActionTip(host, tip, actionText, action)

    /** A null tip shows nothing. */
    fun showToast(tip: CharSequence?) {
        if (tip != null) showImmediately(tip)
    }

    fun showToast(host: Any?, tip: CharSequence?) = showToast(tip)

    fun showToast(host: Any?, @StringRes resId: Int) = showTip(resId)

    /** The tip [resId] with a plain button labelled [sureText] that closes it (none when null). */
    fun showToast(host: Any?, @StringRes resId: Int, sureText: String?) =
        if (sureText == null) showTip(resId) else unnamed.showActionTip(host, StringResources.getString(resId), sureText, {})

    /** A long toast; a failure to show it is dropped. */
    fun showLongSafe(@StringRes resId: Int) {
        runCatching {
            Toaster.show(ToastParams().apply {
                style = CustomToastStyle()
                duration = 1
                text = StringResources.getString(resId)
            })
        }
    }

    fun showQueued(tip: CharSequence) {
        val params = ToastParams()
        params.duration = 0
        params.style = CustomToastStyle()
        params.text = tip

        // Queueing applies to this call only; the previous strategy is restored for later toasts.
        val prevStrategy = Toaster.getStrategy()
        Toaster.setStrategy(queueStrategy)
        Toaster.show(params)
        Toaster.setStrategy(prevStrategy)
    }

    private val immediatelyStrategy by lazy { ToastStrategy(ToastStrategy.SHOW_STRATEGY_TYPE_IMMEDIATELY) }

    private val queueStrategy: ToastStrategy by lazy { ToastStrategy(ToastStrategy.SHOW_STRATEGY_TYPE_QUEUE) }
}

package unnamed

import androidx.annotation.StringRes
import com.hjq.toast.ToastParams
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster

object ToastUtils {
    fun showTip(@StringRes resId: Int) {
        // Resolves the string first, then shows it through the default strategy.
        showImmediately(ResourceHelper.getString(resId))
    }

    fun showImmediately(tip: CharSequence) {
        Toaster.show(ToastParams().apply {
            style = CustomToastStyle()
            duration = 0
            text = tip
        })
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

    private val immediatelyStrategy by lazy { ImmediatelyStrategy() }

    private val queueStrategy: ToastStrategy by lazy { QueueStrategy() }
}

/*
 * Shows text as a bottom-gravity toast through the Toaster library, building fresh ToastParams for
 * each call.
 */
package unnamed

import android.view.Gravity
import com.hjq.toast.ToastParams
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster

object ToastUtils2 {

    const val DEFAULT_MODE = 0

    private val immediatelyStrategy: ToastStrategy by lazy { ToastStrategy(ToastStrategy.SHOW_STRATEGY_TYPE_IMMEDIATELY) }
    private val queueStrategy: ToastStrategy by lazy { ToastStrategy(ToastStrategy.SHOW_STRATEGY_TYPE_QUEUE) }

    /**
     * 底部弹出吐司
     *
     * @param tip         吐司文本
     */
    fun show(tip: CharSequence) {
        val params = ToastParams()
        params.duration = 0
        params.style = CenteredToastStyle(Gravity.BOTTOM, false)
        params.text = tip

        // Any throwable from Toaster.show is swallowed, so callers never see a failure from
        // showing a toast.
        try {
            Toaster.show(params)
        } catch (e: Throwable) {
            // failures while showing the toast are ignored
        }
    }
}

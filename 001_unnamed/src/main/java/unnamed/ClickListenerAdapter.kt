/*
 * Adapts a RetryClickListener to View.OnClickListener, forwarding each clicked view unchanged.
 */
package unnamed

import android.view.View

/**
 * 点击事件监听器适配器
 *
 */
class ClickListenerAdapter(
    /** 点击事件回调函数 */
    val listener: RetryClickListener,
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onClick(v)
    }
}

/*
 * Wraps a click action so that ThrottlePolicy, given the last accepted click time and the current
 * time, can suppress repeated clicks.
 */
package unnamed

import android.view.View

class ThrottledClickListener(
    val action: ClickAction,
) : View.OnClickListener {
    val throttle: ThrottlePolicy = ThrottlePolicy(3)
    var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val now: Long = System.currentTimeMillis()
        if (throttle(lastClickTime, now, v)) return
        action(v)
        lastClickTime = now
    }
}

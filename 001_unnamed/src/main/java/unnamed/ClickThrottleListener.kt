/*
 * Forwards a click to the delegate only when at least 1000 ms have passed since the last forwarded
 * click.
 */
package unnamed

import android.view.View

class ClickThrottleListener(private val delegate: View.OnClickListener) :
    View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()

        if (now - lastClickTime >= 1000) {
            // Only forwarded clicks reset the window, so steady rapid tapping still passes about
            // once a second.
            lastClickTime = now
            delegate.onClick(v)
        }
    }
}

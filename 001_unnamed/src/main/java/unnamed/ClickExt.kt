package unnamed

import android.view.View

/** Sets a click action that gets the view itself; repeats within a second are dropped (ClickThrottleListener). */
fun <T : View> T.click(action: (T) -> Any?) = setOnClickListener(ClickThrottleListener { action(this) })

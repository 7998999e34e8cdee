package unnamed

import android.view.ViewTreeObserver

/** The subtitle page's soft-keyboard watcher on the window's layout, kept to be removed when the page goes. */
object KeyboardStateObserver {
    @JvmField
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
}

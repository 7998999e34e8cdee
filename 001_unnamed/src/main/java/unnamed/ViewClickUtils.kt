package unnamed

import android.view.View

/** Click handling that hands the clicked view to the action in its own type, with taps debounced. */
object ViewClickUtils {
    fun <T : View> click(view: T, action: (T) -> Unit) {
        view.onDebounceClick { action(view) }
    }
}

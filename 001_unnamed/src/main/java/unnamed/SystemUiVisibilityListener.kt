package unnamed

import android.view.View
import android.view.Window

/** Keeps a dialog's navigation bar hidden: when the system shows it again, the window hides it once more. */
class SystemUiVisibilityListener(private val window: Window) : View.OnSystemUiVisibilityChangeListener {
    @Suppress("DEPRECATION")
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}

/** A player dialog's hook, run once it is bound to the player screen. */
interface DialogEventHandler {
    fun onEvent()
}

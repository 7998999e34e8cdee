package unnamed

import androidx.activity.ComponentActivity

/** The local picker's back button: the same as the system back (preview, album panel, then leave). */
class BackClickAction(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

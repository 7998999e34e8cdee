package unnamed

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/** Android 10 (API 29) window settings for a transparent navigation bar. */
object WindowApi29Helper {
    /** Keeps the system from drawing a contrast scrim behind the transparent navigation bar. */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun configure(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}

package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

object WindowUtils {

    /** With false, the window's content is laid out behind the system bars. */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    }
}

/*
 * Reads the insets of the current window metrics from WindowManager and wraps them as InsetsCompat
 * without a view.
 */
package unnamed

import android.content.Context
import android.view.WindowManager

object WindowInsetsProvider {
    fun currentWindowInsets(context: Context): InsetsCompat {
        val windowMetrics =
            context.getSystemService(WindowManager::class.java)
                .currentWindowMetrics
                .windowInsets
        return InsetsCompat.fromPlatformInsets(null, windowMetrics)
    }
}

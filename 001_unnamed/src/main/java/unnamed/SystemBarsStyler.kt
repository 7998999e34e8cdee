/*
 * Applies system bar behaviour, colours and icon appearance to a window, using both legacy window
 * flags with systemUiVisibility bits and WindowInsetsControllerCompat. Each *ForTheme method works
 * out a dark-theme flag from the window's configuration and delegates to the matching style
 * method. That method sets the bar colour and requests light bar appearance exactly when the theme
 * is not dark.
 */
package unnamed

import android.os.Build
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemBarsStyler {
    /** How the window's system bars behave, as a WindowInsetsControllerCompat BEHAVIOR_* value. */
    fun setBarsMode(window: Window, mode: Int) {
        WindowInsetsControllerCompat(window, window.decorView).systemBarsBehavior = mode
    }

    // 读取导航模式、导航栏可见性与高度，结果未被使用
    fun configureNavigationBar(activity: ComponentActivity) {
        var navigationMode = 0
        val contentResolver = activity.contentResolver
        // navigationMode stays 0 below API 29 or when the setting is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                navigationMode = Settings.Secure.getInt(contentResolver, "navigation_mode")
            } catch (e: Settings.SettingNotFoundException) {
                // 未设置时忽略
            }
            val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
            if (insets != null) {
                insets.isVisible(WindowInsetsCompat.Type.navigationBars())
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
        }
    }

    fun styleNavigationBar(color: Int, window: Window, isDarkTheme: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above this runs before any flag or colour is written.
            WindowApi29Helper.configure(window)
        }
        // The translucent flag is cleared before the colour is set, and the visibility bits are
        // ORed in so bits already set elsewhere are kept.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(Integer.MIN_VALUE)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or 512
        window.navigationBarColor = color
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightNavigationBars = isDarkTheme.not()
    }

    fun styleNavigationBarForTheme(window: Window) {
        // Always passes colour 0. The theme counts as dark only when uiMode masked with 48 equals
        // 32.
        styleNavigationBar(0, window = window, isDarkTheme = (window.context.resources.configuration.uiMode and 48) == 32)
    }

    fun styleStatusBar(window: Window, isDarkTheme: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(Integer.MIN_VALUE)
        val systemUiVisibility = window.decorView.systemUiVisibility or 1280
        window.decorView.systemUiVisibility = systemUiVisibility
        // The status bar colour is always 0 here, so only the icon appearance follows isDarkTheme.
        window.statusBarColor = 0
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = isDarkTheme.not()
    }

    fun styleStatusBarForTheme(window: Window, flags: Int) {
        // isDarkTheme is true when the 4 bit of flags is unset or the uiMode check holds. For
        // example, flags = 4 in a configuration where uiMode and 48 is not 32 gives false, so
        // isAppearanceLightStatusBars becomes true.
        styleStatusBar(window, isDarkTheme = (flags and 4) == 0 || (window.context.resources.configuration.uiMode and 48) == 32)
    }
}

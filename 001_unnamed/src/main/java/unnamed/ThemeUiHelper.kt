/*
 * Applies the app's light or dark look to system bars and resources. applyThemeMode reads the
 * saved theme preference, forces the night bits of the application configuration to match it,
 * switches the skin pack and sets the status bar icon contrast. The applySystemUi methods style a
 * window's navigation and status bars. When bit 2 of type is set, they take lightness from the
 * current skin pack instead of the argument.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowInsetsControllerCompat
import com.welririx.skin.service.ThemeSkinService

object ThemeUiHelper {
    @JvmStatic
    fun applySystemUiStyle(type: Int, window: Window, isLight: Boolean) {
        var isLight = isLight
        // With bit 2 set, for example type 3, the isLight argument is ignored.
        if (type and 2 != 0) {
            val currentThemeSkinPack = ThemeSkinService.getInstance().currentThemeSkinPack
            // 4097 is the light skin pack, 4098 the dark one
            isLight = (currentThemeSkinPack.skinPackType == 4097)
        }
        // A light look gets a black navigation bar colour; otherwise the bar is transparent.
        SystemBarsStyler.styleNavigationBar(if (isLight) Color.BLACK else Color.TRANSPARENT, window, isLight)
        // Lays content out behind the status bar while keeping stable insets.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        SystemBarsStyler.styleStatusBar(window, isLight)
    }

    /** A Flutter page's bars: [isDark] is the app's theme (the bars' icons follow it). */
    @JvmStatic
    fun applySystemUiForFlutter(type: Int, window: Window, isDark: Boolean) = applySystemUiStyle(type, window, !isDark)

    /** A dialog window's bars, as a page's. */
    @JvmStatic
    fun applyWindowStyle(type: Int, window: Window, isLight: Boolean) = applySystemUiStyle(type, window, isLight)

    @JvmStatic
    fun applyThemeMode(context: Activity) {
        // 0: follow system, 1: light, 2: dark
        val mode = AlbumPrefsHolder.instance()
            .getInt("trim_theme", 0)
        try {
            val resources = context.application.resources
            // Starts from the system's uiMode, so with mode 0 the system's own night setting is
            // copied in.
            var uiMode = Resources.getSystem().configuration.uiMode
            val appMode: Int
            when (mode) {
                2 -> {
                    appMode = AppCompatDelegate.MODE_NIGHT_YES
                    uiMode = Configuration.UI_MODE_NIGHT_YES
                }
                1 -> {
                    appMode = AppCompatDelegate.MODE_NIGHT_NO
                    uiMode = Configuration.UI_MODE_NIGHT_NO
                }
                else -> appMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
            AppCompatDelegate.setDefaultNightMode(appMode)
            // Clears the night bits before OR-ing the chosen ones in. For mode 2, the result
            // carries UI_MODE_NIGHT_YES whatever the application had before.
            resources.configuration.uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
            resources.configuration.uiMode = resources.configuration.uiMode or uiMode
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val type: Int
        when (mode) {
            2 -> type = 4098
            0 -> {
                //to get uiMode
                val app = context.application
                // Reads the configuration just written above. Following the system picks the dark
                // pack only when the night bits say yes, and any other value falls to the light
                // pack.
                val uiMode = app.resources.configuration.uiMode
                type = when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> 4098
                    else -> 4097
                }
            }
            else -> type = 4097
        }
        TrimLogger.d("SkinManager", "changeThemeSkin: $type")
        ThemeSkinService.getInstance().switchThemeSkin(type)
        // The light pack asks for dark status bar icons on a light bar; any other pack asks for
        // light icons.
        when (type) {
            4097 -> {
                val windowInsetsController = WindowInsetsControllerCompat(context.window, context.window.decorView)
                windowInsetsController.isAppearanceLightStatusBars = true
            }

            else -> {
                val windowInsetsController = WindowInsetsControllerCompat(context.window, context.window.decorView)
                windowInsetsController.isAppearanceLightStatusBars = false
            }
        }
    }
}

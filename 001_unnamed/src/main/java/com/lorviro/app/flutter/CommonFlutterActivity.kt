/*
 * Base Flutter activity that locks phone-sized screens to portrait, styles the system bars light
 * or dark from a stored or system setting, and draws content edge to edge behind transparent bars.
 * onCreate chooses the orientation before calling super, then passes the launch intent to the
 * shared file and URL handlers, then styles the window. Resume and focus gain apply the
 * edge-to-edge setup again, and new intents reach the handlers with initialLaunch false.
 */
package com.lorviro.app.flutter

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.lorviro.app.utils.FlutterEngineUtils
import com.lorviro.trim_media_plugin.orientation.OrientationFlutterActivity
import unnamed.PreferenceStore
import unnamed.ScreenUtils
import unnamed.StatusBarUtils
import unnamed.ThemeUiHelper
import unnamed.WindowApi29Helper
import unnamed.WindowUtils
import kotlin.math.min

open class CommonFlutterActivity : OrientationFlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val sizes = ScreenUtils.getScreenSizes(this)
        // Smallest width in dp, rounded: a 1080x2400 px screen at density 2.75 gives 392.7+0.5, so
        // 393, which is below 600 and means portrait; 1600x2560 at density 2.0 gives 800, which
        // leaves rotation to the user.
        val smallestWidth = (min(sizes[0], sizes[1]) / resources.displayMetrics.density + 0.5f).toInt()
        // Requested before super.onCreate so the orientation is in place before the Flutter view
        // is set up.
        requestedOrientation =
            if (smallestWidth < 600) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_USER

        super.onCreate(savedInstanceState)
        handleSharedIntents(true)
        // 0：跟随系统，1：浅色，大于 1：深色
        val themeMode = PreferenceStore.instance().getInt("trim_theme", 0)
        // true means the dark style, which is passed to the system UI helper.
        val trimTheme = if (themeMode == 0) {
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } else {
            themeMode > 1
        }
        ThemeUiHelper.applySystemUiStyle(4, window, trimTheme)
        setupEdgeToEdge()
    }

    /**
     * Final, so subclasses cannot drop the bar setup that is applied again on each resume and on
     * regaining focus.
     */
    final override fun onResume() {
        super.onResume()
        setupEdgeToEdge()
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) setupEdgeToEdge()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs on each configuration change, such as a night-mode switch, so the theme follows it.
        ThemeUiHelper.applyThemeMode(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleSharedIntents(false)
    }

    /**
     * Both handlers are nullable and are skipped when unset; only the file handler gets
     * initialLaunch, while the URL handler always receives true.
     */
    open fun handleSharedIntents(initialLaunch: Boolean) {
        FlutterEngineUtils.sharedFileApiImpl?.handleIntent(getIntent(), initialLaunch)
        FlutterEngineUtils.sharedExternalUrlApiImpl?.handleIntent(getIntent(), true)
    }

    fun setupEdgeToEdge() {
        val win = window
        WindowUtils.setDecorFitsSystemWindows(win, false)
        @Suppress("DEPRECATION")
        win.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        win.navigationBarColor = Color.TRANSPARENT
        // The extra window and contrast helpers run only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowApi29Helper.configure(win)
            StatusBarUtils.disableContrastEnforced(win)
        }
    }
}

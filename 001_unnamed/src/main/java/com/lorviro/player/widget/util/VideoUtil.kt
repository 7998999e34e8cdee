/*
 * Converts between px, dp and sp, formats speeds, times and subtitle text, looks up bar heights,
 * and controls the system bars and screen orientation for the player. The window methods reach the
 * window by unwrapping the context with scanForActivity, so the context must lead to an Activity.
 * Every method that writes systemUiVisibility replaces the whole flag set rather than adding to
 * it. The only shared state is SYSTEM_UI: hideSystemUI fills it and showSystemUI writes it back.
 */
package com.lorviro.player.widget.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import unnamed.CutoutModeHelper
import java.util.Locale
import java.util.regex.Pattern

object VideoUtil {

    /**
     * Decor visibility saved by hideSystemUI for showSystemUI. A second hideSystemUI before
     * showSystemUI overwrites it with the already-hidden flags.
     */
    private var SYSTEM_UI = 0

    /**
     * The non-null assertion throws when scanForActivity returns null, so callers must pass an
     * Activity or a wrapper around one.
     */
    private fun getWindow(context: Context?): Window {
       return if (scanForActivity(context) != null){
            scanForActivity(context)!!.window
        }else{
            scanForActivity(context)!!.window
        }
    }

    /**
     * Adds 0.5 before truncating so the result rounds: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 格式化速度
     *
     * @param bytes 当前速度
     * @return 格式化后的速度
     */
    fun formattedSpeed(bytes: Long): String {
        if (bytes <= 0) return "0 B/s"
        // Uses decimal units of 1000: 1,500,000 gives 1.50 MB/s, 2,500 gives 2.5 KB/s and 999
        // gives 999 B/s. The multiply and divide only turn the value into a float.
        val speed = bytes * 1000f / 1000
        return when {
            speed >= 1000 * 1000 -> String.format(Locale.US, "%.2f MB/s", speed / 1000 / 1000)
            speed >= 1000 -> String.format(Locale.US, "%.1f KB/s", speed / 1000)
            else -> String.format(Locale.US, "%d B/s", speed.toLong())
        }
    }

    /**
     * 将毫秒时间转为 H:mm:ss
     */
    fun generateTime(time: Long): String {
        // Leftover milliseconds are dropped: 3,725,000 ms is 3725 s, which gives "01:02:05".
        // 65,000 ms gives "01:05" because the hour field is left out below one hour.
        val totalSeconds = (time / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60 % 60)
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
    }

    /**
     * 获取虚拟功能键高度
     *
     * @param context 上下文
     * @return 虚拟功能键高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val resourceId: Int =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")

        return if (resourceId > 0 && !hasMenuKey) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun getNewSubtitle(subtitle: String): String {
        // Turns each literal backslash-N pair into a real line break. It then removes every brace
        // block that starts with a backslash, matching lazily up to the first closing brace, so
        // "{\i1}Hi\Nthere" becomes "Hi" and "there" on two lines.
        val newSubtitle: String = if (subtitle.contains("\\N")) {
            subtitle.replace("\\N", "\n")
        } else {
            subtitle
        }
        return Pattern.compile("\\{\\\\.+?\\}").matcher(newSubtitle).replaceAll("")
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }


    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources: Resources = context.resources
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }


    fun hideNavigationBar(context: Context?)  {
        val decorView: View = getWindow(context).decorView
        // The flags are assigned, not ORed, so flags set earlier, such as fullscreen or layout
        // flags, are dropped.
        val uiOptions: Int = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        decorView.systemUiVisibility = uiOptions
    }

    fun hideStatusBar(context: Context?)  {
        getWindow(context).setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * 隐藏状态栏和虚拟功能栏
     * context context
     */
    fun hideStatusBarNavigationBar(context: Context) {
        val window = getWindow(context)
        var decorView: View = window.decorView
        val uiOptions: Int = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        // The changed attributes are assigned back because the window applies changes to its
        // layout parameters only through that assignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = window.attributes
            CutoutModeHelper.enableLayoutInCutout(lp)
            window.attributes = lp
        }
    }


    /**
     * 隐藏系统 UI
     */
    @SuppressLint("NewApi")
    fun hideSystemUI(context: Context?)  {
        SYSTEM_UI = getWindow(context).decorView.systemUiVisibility
        getWindow(context).decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_VISIBLE)
    }


    /**
     * 判断context是否是竖屏
     * @param context
     * @return true:竖屏, false:横屏
     */
    fun isPortrait(context: Context): Boolean {
        // A null configuration gives false, as does any orientation other than portrait, such as
        // undefined.
        val config = context.resources?.configuration
        return if (config != null) {
            config.orientation == Configuration.ORIENTATION_PORTRAIT
        } else {
            false
        }
    }


    fun isSubstringVtt(url: String?): Boolean {
        if (null == url || url == "") {
            return false
        }
        // Case-sensitive match on the text after the last dot: "a.vtt" is true, while "a.VTT" and
        // "a.vtt?x=1" are false. A string with no dot is compared whole, so "vtt" itself is true.
        return url.substringAfterLast(".") == "vtt"
    }

    /**
     * 是否连接 Wi-Fi
     *
     * @param context context
     * @return boolean
     */
    fun isWifiConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = cm.activeNetworkInfo
        return activeNetInfo != null && activeNetInfo.type == ConnectivityManager.TYPE_WIFI
    }

    fun px2sp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }


    /**
     * 设置横屏
     *
     * @param activity 当前 Activity
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun setScreenOrientationLandscape(activity: Activity) {
        if (isPortrait(activity)) {
            activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
    }

    /**
     * 设置虚拟按键
     */
    fun showNavigationBar(context: Context?)  {
        // Writes 0, which clears every visibility flag, including those from hideSystemUI, rather
        // than restoring SYSTEM_UI.
        getWindow(context).decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }


    fun showStatusBar(context: Context?)  {
        getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }


    /**
     * 显示状态栏和虚拟功能栏
     * context context
     */
    fun showStatusBarNavigationBar(context: Context) {
        showStatusBar(context)
        showNavigationBar(context)
    }


    /**
     * 显示系统 UI
     */
    @SuppressLint("NewApi")
    fun showSystemUI(context: Context?) {
        getWindow(context).decorView.systemUiVisibility = SYSTEM_UI
    }

    /**
     * px转换dp
     *
     * @param context 上下文
     * @param pxValue 单位
     * @return dp值
     */
    fun pxToPt(context: Context, pxValue: Float): Int {
        // Divides by density and truncates without rounding: 10 px at density 3 gives 3.33,
        // returned as 3.
        return (pxValue / context.resources.displayMetrics.density).toInt()
    }

    fun scanForActivity(context: Context?): Activity? {
        // Walks the ContextWrapper chain through baseContext until it reaches an Activity. A chain
        // that ends in anything else, such as an application context, yields null.
        when (context) {
            null -> return null
            is Activity -> return context
            is ContextWrapper -> return scanForActivity(context.baseContext)
        }
        return null
    }


    /**
     * 切换屏幕横竖屏
     *
     * @param activity 当前 Activity
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun toggleScreenOrientation(activity: Activity) {
        // Chooses from the current configuration, not from requestedOrientation, so a pending
        // request that has not yet rotated the screen does not change the choice.
        if (isPortrait(activity)) {
            activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else {
            activity.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

}

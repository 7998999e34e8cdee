package com.lorviro.player.widget.controller.util

import android.content.Context
import android.net.ConnectivityManager

/** The device's connection as the player asks for it. */
object NetworkUtil {

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * The type of the active connection (ConnectivityManager.TYPE_MOBILE = 0, TYPE_WIFI = 1, ...), -1 without one.
     */
    @JvmStatic
    fun getConnectedType(context: Context?): Int {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return -1
        @Suppress("DEPRECATION")
        val info = cm.activeNetworkInfo ?: return -1
        @Suppress("DEPRECATION")
        return if (info.isConnected) info.type else -1
    }
}

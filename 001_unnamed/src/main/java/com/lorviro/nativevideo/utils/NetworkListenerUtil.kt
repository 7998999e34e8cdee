/*
 * Turns system connectivity broadcasts into wifi, mobile-data or disconnected callbacks for one
 * listener. register and unregister attach the receiver to the given context. A process-wide
 * mobile switch decides whether mobile networks are reported.
 */
package com.lorviro.nativevideo.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * 监听网络变化的工具类
 */
class NetworkListenerUtil(private val context: Context, private val listener: NetworkStateListener) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var registered = false

    companion object {
        /**
         * Held in the companion, so the switches are shared by every instance, not set per
         * listener.
         */
        private var mobileSwitchEnabled = false
        private var wifiSwitchEnabled = false

        /**
         * 设置4G网络播放开关
         *
         * @param enabled 开关状态
         */
        fun setMobileSwitchEnabled(enabled: Boolean) {
            mobileSwitchEnabled = enabled
        }

        /**
         * 判断4G网络播放开关状态
         *
         * @return 开关状态
         */
        fun isMobileSwitchEnabled(): Boolean {
            return mobileSwitchEnabled
        }

        /**
         * 设置wifi网络播放开关
         *
         * @param enabled 开关状态
         */
        fun setWifiSwitchEnabled(enabled: Boolean) {
            wifiSwitchEnabled = enabled
        }

        /**
         * 返回WIFI网络播放开关状态
         *
         * @return 开关状态
         */
        fun isWifiSwitchEnabled(): Boolean {
            return wifiSwitchEnabled
        }
    }

    interface NetworkStateListener {
        fun onWifi()
        fun onMobileData()
        fun onDisconnected()
    }

    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val networkInfo = connectivityManager.activeNetworkInfo
            when {
                // Order matters: a missing or unconnected network is checked first. Mobile is
                // reported only while the mobile switch is off, so with the switch on a mobile
                // network falls to else and no callback fires.
                networkInfo == null || !networkInfo.isConnected -> listener.onDisconnected()
                networkInfo.type == ConnectivityManager.TYPE_MOBILE && !isMobileSwitchEnabled() -> listener.onMobileData()
                networkInfo.type == ConnectivityManager.TYPE_WIFI -> listener.onWifi()
                else -> Unit
            }
        }
    }

    fun register() {
        // The flag keeps a second register from adding the receiver twice.
        if (!registered) {
            val filter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            context.registerReceiver(networkReceiver, filter)
            registered = true
        }
    }

    fun unregister() {
        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (registered) {
            context.unregisterReceiver(networkReceiver)
            registered = false
        }
    }
}

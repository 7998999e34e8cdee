/*
 * Reacts to connectivity broadcasts for the activity that the NetworkMonitor holder exposes. On a
 * connected mobile network it hands off to checkMobileNetwork unless NetworkMonitor reports a
 * pending callback. On Wi-Fi it hides llFlow and, if trimVideo is paused and mobileNetworkPending
 * is set, shows and resumes the video.
 */
package com.lorviro.nativevideo.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import unnamed.CloudStorageUtil
import unnamed.NetworkMonitor

class NetworkReceiver(private val holder: NetworkMonitor) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val activity = holder.getActivity()
        val activeNetwork = holder.getConnectivityManager().activeNetworkInfo
        // No network, a disconnected one or any other network type leaves the screen unchanged.
        if (activeNetwork != null && activeNetwork.isConnected) {
            if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE && !NetworkMonitor.isCallbackPending()) {
                activity.checkMobileNetwork()
            } else if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                activity.binding.llFlow.visibility = View.GONE
                val trimVideo = activity.trimVideo
                if (trimVideo != null && trimVideo.isPaused && activity.mobileNetworkPending) {
                    NetworkMonitor.setRegistered(true)
                    activity.binding.flVideo.visibility = View.VISIBLE
                    activity.trimVideo?.let { CloudStorageUtil.resumeVideo(it) }
                    activity.binding.videoVbView.applyLockState(false, false)
                    // Cleared so a later Wi-Fi broadcast does not resume the video a second time.
                    activity.mobileNetworkPending = false
                }
            }
        }
    }
}

/*
 * Warns the user when playback goes on without Wi-Fi. Construction registers a connectivity
 * receiver on the activity. Each broadcast that finds no Wi-Fi, while the video is playing and no
 * warning has been confirmed, notifies the listeners, calls clickStart and shows a dialog.
 * Confirming sets the shared WIFI_TIP_DIALOG_SHOWED flag and calls start or clickStart; declining
 * or cancelling releases the video view. unregisterWifiListener must be called with a context to
 * remove the receiver.
 */
package com.lorviro.player.widget.util

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.lorviro.player.R
import com.lorviro.player.widget.controller.impl.INetWorkListener
import com.lorviro.player.widget.controller.impl.IPlayStateListener
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkVideoView

class WifiUtil(
    private val isGNetWork: Boolean = true,// 是否监听非WIFI网络
    private var wifiReceiverSuccess: Boolean = false, // wifi广播是否注册成功，防止重复解注册广播
    private val mActivity: Activity?,
    private val videoView: IjkVideoView?,
    private val playStateListener: IPlayStateListener?,
    private val onNetWorkListener: INetWorkListener?
) {
    companion object {
        /**
         * Shared by every instance, and nothing in this class resets it. After one confirmation,
         * later broadcasts show no dialog until something clears it.
         */
        var WIFI_TIP_DIALOG_SHOWED = false //如果已经显示了对话框，一定要记得复位这个状态
    }

    private var wifiReceiver: BroadcastReceiver? = null


    /**
     * The receiver is built before registerWifiListener runs, so the object registered is never
     * null.
     */
    init {
        wifiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {

                    //还没有提示过用户，并且的确正在使用播放器
                    if (!isWifiConnected(context)) {
                        if (!WIFI_TIP_DIALOG_SHOWED) {
                            if (videoView != null && videoView.isPlaying) {
                                playStateListener?.playState(VideoPlayState.STATE_PLAYING)
                                if (mActivity != null) {
                                    if (!VideoUtil.isWifiConnected(mActivity)) {
                                        if (!WIFI_TIP_DIALOG_SHOWED) {
                                            videoView.clickStart()
                                            onNetWorkListener?.onChanged()
                                            showWifiDialog()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        registerWifiListener()
    }

    // 注册Wifi状态监听，切换WIFI时发出对话框
    private fun registerWifiListener() {
        if (mActivity != null) {
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            mActivity.registerReceiver(wifiReceiver, filter)
            // Set only after registerReceiver returns, so a registration that throws leaves it
            // false.
            wifiReceiverSuccess = true
        }
    }

    // 判断Wifi是否连接
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = cm.activeNetworkInfo
        return activeNetInfo != null && activeNetInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * With isGNetWork false or no activity, no dialog is shown, although the receiver has already
     * called clickStart and onChanged.
     */
    fun showWifiDialog() {
        //判断是否需要弹出
        if (isGNetWork && mActivity != null) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setMessage(mActivity.resources?.getString(R.string.tips_not_wifi))
            builder.setPositiveButton(mActivity.resources.getString(R.string.tips_not_wifi_confirm)) { dialog, _ ->
                dialog.dismiss()
                WIFI_TIP_DIALOG_SHOWED = true
                // A paused view is started directly; any other state goes through clickStart.
                if (videoView?.currentState == VideoPlayState.STATE_PAUSED) {
                    videoView.start()
                } else {
                    videoView?.clickStart()
                }
                onNetWorkListener?.onChanged()
            }
            builder.setNegativeButton(mActivity.resources.getString(R.string.tips_not_wifi_cancel)) { dialog, _ ->
                dialog.dismiss()
                videoView?.release(true)
                onNetWorkListener?.onChanged()
            }
            // Pressing back or touching outside the dialog behaves like the negative button and
            // releases the view.
            builder.setOnCancelListener {
                it.dismiss()
                videoView?.release(true)
                onNetWorkListener?.onChanged()
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    fun unregisterWifiListener(context: Context?){
        try {
            if (context != null) {
                // The flag stops a second call from unregistering again. An
                // IllegalArgumentException from a receiver that is not registered is caught and
                // printed.
                if(wifiReceiverSuccess) {
                    context.unregisterReceiver(wifiReceiver)
                    wifiReceiverSuccess = false
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}

/*
 * Opens the settings dialog on tap and closes it when playback completes; the dialog exists only
 * after bindActivity.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoTextViewLifecycle
import unnamed.VideoSettingDialog
import unnamed.setDebouncedClickListener

/**
 * Settings button that opens VideoSettingDialog.
 */
class VideoSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : VideoTextViewLifecycle(context, attrs) {

    var settingsDialog: VideoSettingDialog? = null

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        settingsDialog = VideoSettingDialog(activity)
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        super.onVideoStateChanged(videoState)

        when (videoState) {
            is PlayerState.PlayCompletedState -> {
                // Only a visible dialog is touched: it is dismissed, its auto-hide timer is
                // cancelled and its callback cleared, leaving nothing attached after completion.
                settingsDialog?.takeIf { it.isVisible }?.let {
                    it.dismiss()
                    it.autoHideTimer.cancel()
                    it.callback = null
                }
            }
            else -> Unit
        }
    }

    override fun onEvent() {
        setDebouncedClickListener {
            // A null view is ignored, and before bindActivity the dialog is null, so a tap does
            // nothing.
            it?.let {
                settingsDialog?.show()
            }
        }
    }
}

/*
 * Opens a subtitle dialog when the button is clicked and closes it when playback completes. The
 * dialog is built in bindActivity, where the non-null assertion throws if videoActivity was not
 * set by the base bind. On completion, a visible dialog is dismissed, its auto-hide timer is
 * cancelled and its callback is cleared.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoTextViewLifecycle
import unnamed.SubtitleDialog
import unnamed.setDebouncedClickListener

class VideoSubtitleView : VideoTextViewLifecycle {

    var subtitlePanel: SubtitleDialog? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)

        subtitlePanel = SubtitleDialog(videoActivity!!)
    }

    override fun onEvent() {
        setDebouncedClickListener {
            subtitlePanel?.run {
                show()
            }
        }
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        super.onVideoStateChanged(videoState)
        when (videoState) {
            is PlayerState.PlayCompletedState -> {
               subtitlePanel?.apply {
                   // Only a visible dialog is torn down; a hidden one keeps its timer and
                   // callback.
                   if (isVisible) {
                       dismiss()
                       autoHideTimer.cancel()
                       callback = null
                   }
               }
            }

            else -> {}
        }
    }

}

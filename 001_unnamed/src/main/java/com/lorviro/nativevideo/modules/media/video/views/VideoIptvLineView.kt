/*
 * A text button that labels the current IPTV line with a one-based index, hidden when the pending
 * index has no playlist entry. Every player state is forwarded to its IptvLineDialog. The label is
 * refreshed on PlayInfoState and PlayPlayState, and the dialog opens on OpenIptvLineDialogState or
 * on a click through IptvLineClickListener.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoTextViewLifecycle
import unnamed.CollectionUtils3
import unnamed.FragmentOrientationBinder
import unnamed.IptvLineClickListener
import unnamed.IptvLineDialog
import unnamed.ResourceHelper

class VideoIptvLineView(context: Context, attrs: AttributeSet?) : VideoTextViewLifecycle(context, attrs) {

    companion object {
        const val ZERO_CODE = 0
    }

    /**
     * Created in bindActivity and null before that, so every use goes through a safe call.
     */
    var iptvDialog: IptvLineDialog? = null

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        iptvDialog = IptvLineDialog(activity)
        updateVisibilityAndText()
    }

    /**
     * The state is forwarded before this view's own handling, so the dialog sees every state,
     * including ones this view ignores.
     */
    override fun onVideoStateChanged(state: PlayerState) {
        iptvDialog?.onVideoStateChanged(state)

        when (state) {
            is PlayerState.PlayInfoState, is PlayerState.PlayPlayState -> {
                updateVisibilityAndText()
            }
            is PlayerState.OpenIptvLineDialogState -> {
                showIptvDialog()
            }
            else -> {}
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateVisibilityAndText() {
        // The view is hidden when the lookup returns null. The label adds 1 to the index, so
        // pendingIndex 2 produces a label ending in 3.
        visibility = if (CollectionUtils3.getOrNull(dataController.pendingIndex, dataController.playlistCache) == null) View.GONE else View.VISIBLE
        text = ResourceHelper.getString(R.string.iptv_line) + (dataController.pendingIndex + 1)
    }

    /**
     * Does nothing when the cache is empty. Otherwise the pending line is preselected and the
     * selection callback is installed before the dialog is shown.
     */
    fun showIptvDialog() {
        if (dataController.playlistCache.isNotEmpty()) {
            iptvDialog?.selectLine(dataController.pendingIndex)
            iptvDialog?.onLineSelected = FragmentOrientationBinder(this, 1)
            iptvDialog?.show()
        }
    }

    /**
     * Click handling is delegated to IptvLineClickListener, which receives this view.
     */
    override fun onEvent() {
        setOnClickListener(IptvLineClickListener(this))
    }
}

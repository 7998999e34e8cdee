/*
 * Drives the bottom control bar of a casting session: it inflates its layout, then derives the
 * enabled state and dimming of every control from the connecting, remoteMode and playing flags
 * that callers set. setRemoteMode and setConnecting store their flag and then call
 * updateControlsState to recompute the bar. updateProgress turns time strings into milliseconds
 * for the labels and a 0–100 seek position. Clicks and seek-bar drags go to the
 * ClickActionCallback registered with setClickActionCallBack, with the seeking flag marking an
 * active drag.
 */
package com.lorviro.nativevideo.modules.media.miracast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import com.welririx.libstyle.R.color
import com.welririx.libstyle.R.string
import com.lorviro.nativevideo.R.layout
import com.lorviro.nativevideo.databinding.MiracastControlBottomBinding
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.nativevideo.views.PressedLoadingTextView
import com.lorviro.player.widget.util.generateTime
import unnamed.ClickActionCallback
import unnamed.DensityUtil
import unnamed.NetworkConfig
import unnamed.application
import unnamed.ResourceHelper
import unnamed.TimeParser

/**
 * 投屏控制底部栏
 */
class MiraCastControlBottomView : VideoConstraintViewLifecycle {
    private lateinit var mBinding: MiracastControlBottomBinding
    /**
     * True only between the start and end of a user drag on the seek bar, so progress changes made
     * by updateProgress are not forwarded to the callback.
     */
    @JvmField
    var seeking = false
    /**
     * When true, the time row and seek bar are hidden, the seek buttons are disabled, and
     * updateProgress ignores input.
     */
    @JvmField
    var remoteMode = false
    /**
     * While true, every control is disabled and updatePlayerIcon returns early.
     */
    @JvmField
    var connecting = false
    @JvmField
    var playing = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val rootView = LayoutInflater.from(context).inflate(layout.miracast_control_bottom, this, true)
        mBinding = MiracastControlBottomBinding.bind(rootView)
    }

    fun updatePlayerIcon() {
        // Keeps the loading state that setConnecting started on the play button.
        if (connecting) return
        PressedLoadingTextView.updateState(
            mBinding.tvPlayer,
            ResourceHelper.getString(if (playing) string.icon_pause else string.icon_play),
            2
        )
        updateControlsState()
    }

    fun resetPlayerColor() {
        mBinding.tvPlayer.startLoading(color.fn_text_white)
        updateControlsState()
    }

    fun updateControlsState() {
        val enabled = !connecting
        // Seek controls need both a finished connection and non-remote mode; in remote mode only
        // play and volume stay usable.
        val seekEnabled = !connecting && !remoteMode
        mBinding.tvPlayer.isEnabled = enabled
        mBinding.tvVolumeUp.isEnabled = enabled
        mBinding.tvVolumeDown.isEnabled = enabled
        mBinding.tvFastBackward.isEnabled = seekEnabled
        mBinding.tvFastForward.isEnabled = seekEnabled
        // The seek bar also stays disabled while the play button is loading.
        mBinding.seekBar.isEnabled = seekEnabled && !mBinding.tvPlayer.loading

        // Disabled buttons are dimmed to 35% opacity; the play button's alpha is never changed.
        mBinding.tvVolumeUp.alpha = if (enabled) 1f else 0.35f
        mBinding.tvVolumeDown.alpha = if (enabled) 1f else 0.35f
        mBinding.tvFastBackward.alpha = if (seekEnabled) 1f else 0.35f
        mBinding.tvFastForward.alpha = if (seekEnabled) 1f else 0.35f
    }

    fun updateProgress(currentPosition: String, totalPosition: String, fromUser: Boolean) {
        if (remoteMode) return
        // Unparseable strings fall back to 0, and a total of 0 then returns before any label
        // changes.
        val totalMs = runCatching { TimeParser.parseSeconds(totalPosition) * 1000 }.getOrElse { 0L }
        val currentMs = runCatching { TimeParser.parseSeconds(currentPosition) * 1000 }.getOrElse { 0L }
        if (totalMs <= 0L) return
        mBinding.tvCurrentTime.text = currentMs.generateTime()
        mBinding.tvTotalTime.text = totalMs.generateTime()
        if (!fromUser) {
            // Progress is a percentage: 30000 ms of 120000 ms gives 25. It is skipped for user
            // input so a drag is not overwritten.
            mBinding.seekBar.progress = (currentMs.toDouble() / totalMs * 100.0f).toInt()
        }
    }

    fun setRemoteMode(enabled: Boolean) {
        remoteMode = enabled
        mBinding.layoutTime.visibility = if (enabled) GONE else VISIBLE
        // Hiding the time row and seek bar also drops the 20dp top margin of the remote row.
        mBinding.seekBar.visibility = if (enabled) GONE else VISIBLE
        (mBinding.layoutRemote.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            if (enabled) 0 else DensityUtil.dpToPx(NetworkConfig.application, 20)
        updateControlsState()
    }

    fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
        // While loading, the icon is left alone, but playing is still stored for a later
        // updatePlayerIcon.
        if (!mBinding.tvPlayer.loading) {
            mBinding.tvPlayer.setText(if (isPlaying) string.icon_pause else string.icon_play)
        }
    }

    /**
     * A null callback installs listeners that do nothing; calling this again replaces all
     * listeners.
     */
    fun setClickActionCallBack(b: ClickActionCallback?) {
        mBinding.tvVolumeUp.setOnClickListener { b?.onForward10() }
        mBinding.tvVolumeDown.setOnClickListener { b?.onBackward10() }
        mBinding.tvFastBackward.setOnClickListener { b?.onRewind() }
        mBinding.tvFastForward.setOnClickListener { b?.onFastForward() }
        mBinding.tvPlayer.setOnClickListener { b?.onPlayPause() }

        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (seeking && seekBar != null) {
                    b?.onProgressSeek(seekBar.progress, seeking)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Cleared before the final callback, so onProgressSeek gets true during a drag and
                // false at its end.
                seeking = false
                if (seekBar != null) {
                    b?.onProgressSeek(seekBar.progress, seeking)
                }
            }
        })
    }

    fun setConnecting(connecting: Boolean) {
        this.connecting = connecting
        if (connecting) {
            // Turning connecting off does not stop the loading state here.
            mBinding.tvPlayer.startLoading(color.fn_text_white)
        }
        updateControlsState()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}

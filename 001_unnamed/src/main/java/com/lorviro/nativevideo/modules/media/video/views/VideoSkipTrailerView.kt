/*
 * Shows a skip-trailer countdown near the end of playback and, when the countdown reaches zero,
 * fires the player's completion listener as if the video had ended. syncTime, called through the
 * seek-controller listener, drives it: once the remaining whole seconds fall between 3 and
 * skipEndingSeconds, it makes the view visible and starts countdownTask. That task reposts itself
 * every second, rewriting the title until countdown hits 0. cancelSkip and reset stop that chain
 * and restore the count to 5. Either bindActivity or bindPlayer must register the listener first,
 * and onDetachedFromWindow unregisters it.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ViewSkipTrailerBinding
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.widget.controller.SeekController
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.view.TrimVideo
import unnamed.FileNameUtils
import unnamed.ResourceHelper
import unnamed.NetworkConfig
import unnamed.PlaybackState2

class VideoSkipTrailerView : VideoConstraintViewLifecycle, ISeekControllerListener {
    /**
     * Player whose completion listener ends the countdown and whose seek controller is
     * unregistered on detach; null until bindActivity or bindPlayer runs.
     */
    private var trimVideo2: TrimVideo? = null
    private val binding = ViewSkipTrailerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set while a countdown is running, so later syncTime ticks inside the window do not start a
     * second chain.
     */
    private var trailerShown = false
    /**
     * Set only by cancelSkip; cleared by reset, by the countdown finishing, or by syncTime once
     * the remaining time grows past the threshold.
     */
    private var cancelled = false
    /**
     * Number shown in the next tip: the first tick shows 5, then 4, 3, 2, 1, and the tick after
     * showing 1 finishes, about 5 seconds after the view appears.
     */
    private var countdown = 5
    private val countdownTask = object : Runnable {
        override fun run() {
            // A cancel removes the posted run and stops the chain here. cancelSkip has already
            // reset countdown, so the next showing starts again at 5.
            if (cancelled) return

            if (countdown == 0) {
                // Finishing the countdown runs the player's completion path, then hides the view
                // and restores every flag so a later source can show it again.
                trimVideo2?.ijkVideoView?.completionListener()
                trailerShown = false
                visibility = GONE
                cancelled = false
                countdown = 5
                return
            }

            var tips = ResourceHelper.localizedContext(NetworkConfig.getApplication()).getString(
                R.string.skip_trailer_tips,
                countdown
            )

            // The next-episode suffix is added only for a series whose playback state reports a
            // next episode.
            if (videoDb.isSeries() && PlaybackState2.hasEpisodes() && PlaybackState2.getNextEpisode() != null) {
                tips = FileNameUtils.concat(tips, ResourceHelper.getString(R.string.skip_trailer_tips_next_suffix))
            }

            binding.skipTrailerTitle.text = tips
            // Decremented after the text is set, so the value shown is the one before this tick.
            countdown--
            postDelayed(this, 1000)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)

        trimVideo2 = trimVideo
        // Registers with the base class's player; bindPlayer does the same for callers that pass
        // the player and controller directly.
        trimVideo2?.seekController?.setOnSeekListener(this)

        binding.skipTrailerCancelBtn.setOnClickListener {
            cancelSkip()
        }
    }

    fun cancelSkip() {
        removeCallbacks(countdownTask)
        cancelled = true
        visibility = GONE
        trailerShown = false
        countdown = 5
    }

    fun bindPlayer(
        trimVideo: TrimVideo?,
        seekController: SeekController?
    ) {
        this.trimVideo2 = trimVideo
        seekController?.setOnSeekListener(this)
        binding.skipTrailerCancelBtn.setOnClickListener {
            cancelSkip()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        trimVideo2?.seekController?.removeSeekListener(this)
    }

    override fun syncTime(
        currentPosition: Long,
        duration: Long,
        positionStr: String?,
        durationStr: String?
    ) {
        val skipEndingSeconds = PlaybackState2.skipEndingSeconds()
        // A threshold of zero or less turns the feature off, and an unknown duration of zero or
        // less is ignored.
        if (skipEndingSeconds <= 0 || duration <= 0) return

        val remainMs = duration - currentPosition
        // Integer division truncates, e.g. 4,999 ms left gives 4 s.
        val remainSecond = remainMs / 1000

        // 当用户取消 → 只有重新进入剩余时间较大(>skipEndingSeconds)才恢复显示
        if (cancelled && remainSecond > skipEndingSeconds) {
            cancelled = false
        }

        // 满足：<= skipEndingSeconds、>=3、尚未显示、未取消 → 才触发显示
        val active = remainSecond in 3..skipEndingSeconds
        if (active && !trailerShown && !cancelled) {
            visibility = VISIBLE
            // The first tick runs synchronously so the text appears at once; later ticks come from
            // postDelayed.
            countdownTask.run()

            trailerShown = true
        }
    }

    /**
     * Buffer and progress updates are ignored; only syncTime drives the countdown.
     */
    override fun syncProgress(bufferPercent: Int, progress: Int) {}


    /** A new source: no countdown shown or cancelled yet. */
    fun reset() {
        removeCallbacks(countdownTask)
        // Unlike cancelSkip, this also clears cancelled, so the next source can show the countdown
        // without first moving back outside the window.
        cancelled = false
        visibility = GONE
        trailerShown = false
        countdown = 5
    }
}

/*
 * Lets the user mark the current playback position as the end of the opening (title mode) or the
 * start of the ending (trailer mode) for the playing item. In onStart the fragment reads the seek
 * controller's position and registers as its seek listener. Each syncTime then feeds
 * updateTimeDisplay, which stores progressSeconds and enables the pick only within ten minutes of
 * the relevant end. Clicking the duration row or reset sends a SetPlayConfig intent to the player.
 * SetPlayConfigSuccessState makes bindSkipConfig redraw the saved value and warnings. isTitleMode
 * must be set before setupViews, since it chooses both the texts and which skip field is edited.
 */
package unnamed

import android.view.View
import com.welririx.libstyle.R as libStyleR
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.FragmentTitleTrailerSettingFragmentBinding
import com.lorviro.nativevideo.entity.PlayConfig
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoIntent
import com.lorviro.player.widget.controller.impl.ISeekControllerListener

class TitleTrailerSettingFragment : VideoFragmentBase<FragmentTitleTrailerSettingFragmentBinding>(), ISeekControllerListener {

    /**
     * Host callbacks for closing the panel and picking a frame; while null, the back and pick
     * buttons do nothing.
     */
    var settingListener: HostHolder? = null

    /**
     * Last position in seconds written by updateTimeDisplay; the click handlers read it to build
     * the new skip value.
     */
    var progressSeconds = 0
    /**
     * True edits skipOpening and shows elapsed time; false edits skipEnding and shows remaining
     * time.
     */
    var isTitleMode = true

    /**
     * Does nothing while player is null; handlers pass null for the side not being edited and 0 to
     * clear a side.
     */
    fun postSettingEvent(guid: String, title: Int? = null, trailer: Int? = null) {
        player?.dispatchIntent(VideoIntent.SetPlayConfig(guid, title, trailer))
    }

    override fun initViews() {

    }

    override fun setupViews() {
        if(isTitleMode) {
            binding?.titleTrailerTitle?.text = getString(R.string.movie_title_setting_title)
            binding?.titleTrailerPlayDurationTitle?.text = getString(R.string.movie_title_played_duration)
            binding?.titleTrailerSetBtnText?.text = getString(R.string.movie_title_set_btn)
        } else {
            binding?.titleTrailerTitle?.text = getString(R.string.movie_trailer_setting_title)
            binding?.titleTrailerPlayDurationTitle?.text = getString(R.string.movie_title_remain_duration)
            binding?.titleTrailerSetBtnText?.text = getString(R.string.movie_trailer_set_btn)
        }

        // Skip config, effect range and the set/reset handlers are bound only when play info
        // exists at setup; back and pick are bound either way.
        val playInfo = PlaybackState2.playInfo
        if(playInfo != null) {
            val item = playInfo.item
            binding?.titleTrailerEffectRange?.text = getString(R.string.movie_title_effect_range, item?.titleTrailerName())
            bindSkipConfig(playInfo.playConfig)

            binding?.titleTrailerPlayDurationLayout?.setOnClickListener {
                // isActivated mirrors the ten-minute check in updateTimeDisplay, so clicks outside
                // that window are ignored.
                if (!it.isActivated) return@setOnClickListener
                if(isTitleMode) {
                    val skipOpening = playInfo.playConfig?.skipOpening?.toInt() ?: 0
                    val skipOpeningTimes = skipOpening ?: 0
                    // Acts as a toggle: with no opening skip stored, the current position is
                    // saved; otherwise 0 clears it. At 95 s with nothing stored, title=95 is sent;
                    // the next click sends 0.
                    if (skipOpeningTimes <= 0L) {
                        postSettingEvent(
                            item?.guid ?: "", progressSeconds,
                            null
                        )
                    } else {
                        postSettingEvent(
                            item?.guid ?: "", 0,
                            null
                        )
                    }
                    if (setlog()) {
                        "titleTrailer".eMsg("set Title, ${playInfo.playConfig}, skipOpening:$skipOpening, skipEnding: ${(playInfo.playConfig?.skipEnding?.toInt())}, titleStart: ${PlaybackState2.getTitleStartTime()}, trailerStart: ${PlaybackState2.getTrailerStartTime(progressSeconds)}, totalSeconds: $totalSeconds")
                    }
                } else {
                    val skipEnding = playInfo.playConfig?.skipEnding?.toInt() ?: 0
                    val skipEndingTimes = skipEnding ?: 0
                    // Trailer length is the time left after the current position: total 3000 s at
                    // position 2880 s sends trailer=120.
                    if (skipEndingTimes <= 0L) {
                        postSettingEvent(
                            item?.guid ?: "", null,
                            totalSeconds - progressSeconds
                        )
                    } else {
                        postSettingEvent(
                            item?.guid ?: "", null,
                            0
                        )
                    }
                    if (setlog()) {
                        "titleTrailer".eMsg("set Trailer, ${playInfo.playConfig}, skipOpening:${(playInfo.playConfig?.skipOpening?.toInt())}, skipEnding: ${(playInfo.playConfig?.skipEnding?.toInt())}, titleStart: ${PlaybackState2.getTitleStartTime()}, trailerStart: ${PlaybackState2.getTrailerStartTime(progressSeconds)}, totalSeconds: $totalSeconds, playSeconds: $progressSeconds, remainSeconds: ${totalSeconds - progressSeconds}")
                    }
                }
            }

            binding?.titleTrailerReset?.setOnClickListener {
                // Clears both opening and ending skips in one intent.
                postSettingEvent(
                    item?.guid ?: "", 0,
                    0
                )
                if(setlog()) {
                    "titleTrailer".eMsg("set reset, ${playInfo.playConfig}, skipOpening:${(playInfo.playConfig?.skipOpening?.toInt())}, skipEnding: ${(playInfo.playConfig?.skipEnding?.toInt())}, titleStart: ${PlaybackState2.getTitleStartTime()}, trailerStart: ${PlaybackState2.getTrailerStartTime(progressSeconds)}, totalSeconds: $totalSeconds")
                }
            }
        }

        binding?.titleTrailerBack?.setOnClickListener {
            settingListener?.hidePanel()
        }

        binding?.titleTrailerPickLayout?.setOnClickListener {
            settingListener?.pickFrame()
        }
    }

    override fun syncProgress(progress: Int, maxPogress: Int) {

    }

    /**
     * Milliseconds are truncated to whole seconds, e.g. 95 400 ms becomes 95.
     */
    override fun syncTime(currentTime: Long, totalTime: Long, positionStr: String?, durationStr: String?) {
        updateTimeDisplay((currentTime / 1000).toInt())
    }

    override fun onStart() {
        super.onStart()
        // Shows the current position at once instead of waiting for the first syncTime; the value
        // is passed straight through as seconds.
        updateTimeDisplay(trimVideo?.seekController?.currentPosition ?: 0)
        trimVideo?.seekController?.setOnSeekListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Matches the registration in onStart so a stopped panel gets no more updates.
        trimVideo?.seekController?.removeSeekListener(this)
    }

    override fun onVideoStateChanged(state: PlayerState) {
        super.onVideoStateChanged(state)
        when(state) {
            is PlayerState.SetPlayConfigSuccessState -> {
                // Re-reads the stored config so the newly saved value and any warning appear.
                bindSkipConfig(PlaybackState2.playInfo?.playConfig)
                showToast(if(isTitleMode) R.string.set_title_success_tips else R.string.set_trailer_success_tips)
            }

            else -> {}
        }
    }

    /**
     * Seek controller duration, treated as seconds; 0 with no controller, which also disables the
     * warning checks.
     */
    val totalSeconds
        get() = trimVideo?.seekController?.duration ?: 0

    fun updateTimeDisplay(currentSeconds: Int) {
        progressSeconds = currentSeconds
        // The pick is only allowed within the first (title) or last (trailer) ten minutes
        val enabled: Boolean
        // Title mode splits elapsed seconds, trailer mode splits remaining seconds; 3725 s gives 1
        // h 2 min 5 s.
        val time = if(isTitleMode) {
            val hours = currentSeconds / 3600
            val minutes = (currentSeconds % 3600) / 60
            val seconds = currentSeconds % 60
            enabled = progressSeconds <= 10 * 60
            Triple(hours, minutes, seconds)

        } else {
            val hours = (totalSeconds - currentSeconds) / 3600
            val minutes = ( (totalSeconds - currentSeconds)% 3600) / 60
            val seconds = (totalSeconds - currentSeconds) % 60
            // Trailer example: total 3600 s at 3100 s leaves 500 s, within the 600 s limit, so the
            // pick is enabled.
            enabled = totalSeconds - progressSeconds <= 10 * 60
            Triple(hours, minutes, seconds)
        }
        // Colours are left alone while the title is pressed, so its pressed styling is not
        // overwritten.
        if(binding?.titleTrailerPlayDurationTitle?.isPressed == false) {
            if(enabled) {
                binding?.titleTrailerPlayDurationTitle?.setTextColor(ResourceHelper.getColor(libStyleR.color.fn_text_white))
                binding?.titleTrailerPlayDurationText?.setTextColor(ResourceHelper.getColor(libStyleR.color.fn_text_white_secondary))
                binding?.titleTrailerSetBtnText?.setTextColor(ResourceHelper.getColor(libStyleR.color.fn_text_white))
            } else {
                binding?.titleTrailerPlayDurationTitle?.setTextColor(ResourceHelper.getColor(R.color.color_4E5A6E))
                binding?.titleTrailerPlayDurationText?.setTextColor(ResourceHelper.getColor(R.color.color_4E5A6E))
                binding?.titleTrailerSetBtnText?.setTextColor(ResourceHelper.getColor(R.color.color_4E5A6E))
            }
        }
        // The click handler reads isActivated, so this line decides whether a set click takes
        // effect.
        binding?.titleTrailerPlayDurationLayout?.isActivated = enabled
        binding?.titleTrailerPlayDurationTitle?.isEnabled = enabled
        binding?.titleTrailerPlayDurationText?.isEnabled = enabled
        binding?.titleTrailerSetBtnText?.isEnabled = enabled

        val (hours, minutes, seconds) = time
        // The hour format is used only for an hour or more; otherwise minutes and seconds alone.
        if(hours > 0) {
            binding?.titleTrailerPlayDurationText?.text = getString(R.string.movie_title_trailer_duration_with_hour, hours, minutes, seconds)
        } else {
            binding?.titleTrailerPlayDurationText?.text = getString(R.string.movie_title_trailer_duration, minutes, seconds)
        }
    }

    /**
     * Shows the saved skip length for the current mode and checks it against the video duration.
     */
    fun bindSkipConfig(playConfig: PlayConfig?) {
        if(playConfig != null) {
            val dur: Number? = if(isTitleMode) {
                playConfig.skipOpening
            } else {
                playConfig.skipEnding
            }
            // A missing value for this mode shows as 0:00 rather than hiding the field.
            val time = if (dur != null) {
                val totalSeconds = dur?.toInt()
                val hours = (totalSeconds ?: 0) / 3600
                val minutes = ((totalSeconds ?: 0) % 3600) / 60
                val seconds = (totalSeconds ?: 0) % 60
                Triple(hours, minutes, seconds)
            } else {
                Triple(0, 0, 0)
            }
            if(time.first > 0) {
                binding?.titleTrailerSetDuration?.text = getString(R.string.movie_title_trailer_duration_with_hour, time.first, time.second, time.third)
            } else {
                binding?.titleTrailerSetDuration?.text = getString(R.string.movie_title_trailer_duration, time.second, time.third)
            }
            // Checks run only with a known duration: first this mode's value alone, then opening
            // plus ending. Total 1800 s, opening 600 s, ending 1300 s: each alone fits, but 1900 s
            // > 1800 s shows the combined warning.
            if(totalSeconds > 0) {
                if(isTitleMode) {
                    if((playConfig?.skipOpening?.toInt() ?: 0) > totalSeconds) {
                        binding?.titleTrailerWarnTipsLayout?.visibility = View.VISIBLE
                        binding?.titleTrailerWarnTipsText?.text = getString(R.string.movie_title_warn_over_duration)
                        return
                    }
                } else {
                    if((playConfig?.skipEnding?.toInt() ?: 0) > totalSeconds) {
                        binding?.titleTrailerWarnTipsLayout?.visibility = View.VISIBLE
                        binding?.titleTrailerWarnTipsText?.text = getString(R.string.movie_title_warn_over_duration)
                        return
                    }
                }
                if((playConfig?.skipOpening?.toInt() ?: 0) + (playConfig?.skipEnding?.toInt() ?: 0) > totalSeconds) {
                    binding?.titleTrailerWarnTipsLayout?.visibility = View.VISIBLE
                    binding?.titleTrailerWarnTipsText?.text = getString(R.string.movie_title_trailer_warn_over_duration)
                    return
                }
            }
            // Reached only when no check fails or the duration is 0.
            binding?.titleTrailerWarnTipsLayout?.visibility = View.GONE
        } else {
            // With no config, only the duration text is reset; the warning row keeps its current
            // visibility.
            binding?.titleTrailerSetDuration?.text = getString(R.string.movie_title_trailer_duration, 0, 0)
        }
    }
}

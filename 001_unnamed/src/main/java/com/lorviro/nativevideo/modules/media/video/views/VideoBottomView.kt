/*
 * Drives the video player's bottom control bar: the time labels, the play/pause toggle, the
 * next-episode button, the rotation button, and a row of option views for selections, speed,
 * audio, subtitle, resolution, IPTV line and cloud info. bindActivity passes the activity to each
 * child view and links the seek bar to the player's seek controller. onEvent then attaches the
 * click, state and seek listeners and starts orientation tracking. Player states that arrive in
 * onVideoStateChanged decide which controls are visible, and for IPTV they re-anchor the play and
 * rotation buttons. settingsObserver, orientationListener and uiHandler are created together by
 * registerOrientationListener and torn down together by releaseListeners.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ViewVideoBottomBinding
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.util.generateTime
import unnamed.AppConfig
import unnamed.CloudStorageUtil
import unnamed.DensityUtil
import unnamed.FileNameUtils
import unnamed.OrientationListener
import unnamed.PlayerMediaType
import unnamed.RotationRetryRunnable
import unnamed.RotationSettingObserver
import unnamed.SettingsEntry
import unnamed.VideoOrientationHandler
import unnamed.OrientationToggleTask

/**
 * The view registers itself as the callback target for the player's state and seek controllers and
 * for the rotation observer and orientation listener, so the overrides below are driven by those
 * sources.
 */
class VideoBottomView(
    context: Context,
    attrs: AttributeSet?
) : VideoConstraintViewLifecycle(context, attrs),
    View.OnClickListener,
    IVideoStateListener,
    LifecycleOwner,
    ISeekControllerListener {

    companion object {
        const val ZERO_CODE = 0
    }

    /**
     * Non-null only after registerOrientationListener has run; releaseListeners uses it as the
     * marker for whether anything is registered.
     */
    var settingsObserver: RotationSettingObserver? = null
    var orientationListener: OrientationListener? = null
    var uiHandler: VideoOrientationHandler? = null
    /**
     * Inflated with attachToParent set to true, so the bar's layout becomes a child of this view
     * at construction time.
     */
    private val mBinding: ViewVideoBottomBinding = ViewVideoBottomBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Last state reported by onStateChanged; onClick reads it to choose between pause and start.
     */
    var playState: VideoPlayState = VideoPlayState.STATE_IDLE

    // Message id used by the orientation handler
    val ROTATION_MSG_ID = 10099

    /**
     * Resolved lazily and cached; it stays null if the button's params are not ConstraintLayout
     * ones, and the IPTV re-anchoring below is then skipped.
     */
    private val rotationLayoutParams: ConstraintLayout.LayoutParams? by lazy {
        mBinding.ivRotation.layoutParams as? ConstraintLayout.LayoutParams
    }
    private val playLayoutParams: ConstraintLayout.LayoutParams? by lazy {
        mBinding.tvPlayAndPause.layoutParams as? ConstraintLayout.LayoutParams
    }

    /**
     * Switches between the normal bar and slide mode, where the regular controls go transparent
     * and only the slide position and duration labels show. Views with alpha 0 are still laid out
     * and can still receive touches.
     */
    private fun setSlideAlpha(alpha: Float) {
        mBinding.tvPosition.alpha = alpha
        mBinding.tvDuration.alpha = alpha
        mBinding.tvPlayAndPause.alpha = alpha
        mBinding.tvNextSet.alpha = alpha
        mBinding.tvSelections.alpha = alpha
        mBinding.tvSubtitle.alpha = alpha
        mBinding.tvAudio.alpha = alpha
        mBinding.tvSpeed.alpha = alpha
        mBinding.tvResolution.alpha = alpha
        mBinding.tvIptvLine.alpha = alpha

        // Only an exact 0 enters slide mode: updateTimeText passes 0f and resetSlideAlpha passes
        // 1f, and any other value such as 0.5f keeps the normal background.
        if (alpha == 0f) {
            mBinding.tvSlideDuration.visibility = View.VISIBLE
            mBinding.tvSlidePosition.visibility = View.VISIBLE
            setBackgroundResource(R.color.transparent)
        } else {
            mBinding.tvSlideDuration.visibility = View.GONE
            mBinding.tvSlidePosition.visibility = View.GONE
            setBackgroundResource(R.drawable.video_bottom_view_bg)
        }
    }

    /**
     * Each child option view needs the activity before it can use its own controllers, so super
     * runs first and the children follow.
     */
    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        mBinding.apply {
            tvSelections.bindActivity(activity)
            tvSpeed.bindActivity(activity)
            tvAudio.bindActivity(activity)
            tvSubtitle.bindActivity(activity)
            tvResolution.bindActivity(activity)
            tvIptvLine.bindActivity(activity)
            viewCloudInfo.bindActivity(activity)
            // Links the seek bar to the player's seek controller; if trimVideo is null at this
            // point, no link is made.
            trimVideo?.seekController?.setSeekBar(seekBar)

            // Resolution starts out visible only for MOVIES and MOVIES_DOWNLOAD; PlayInfoState may
            // hide it again later for strm cloud media or IPTV.
            if (dataController.mediaType == PlayerMediaType.MOVIES || dataController.mediaType == PlayerMediaType.MOVIES_DOWNLOAD) {
                tvResolution.visibility = View.VISIBLE
            } else {
                tvResolution.visibility = View.GONE
            }
        }
    }

    override fun releaseBottomView() {
        super.releaseBottomView()
        releaseListeners()
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        when (videoState) {
            is PlayerState.EpisodeListState -> {
                val nextEpisode = dataController.getNextEpisode()
                val nextVideo = dataController.getNextVideoFile()
                if (dataController.hasEpisodes()) {
                    mBinding.tvSelections.visibility = View.VISIBLE
                } else {
                    mBinding.tvSelections.visibility = View.GONE
                }
                // Showing the next button needs episodes plus at least one next target. For
                // example, the last episode with no next file leaves it hidden.
                if (dataController.hasEpisodes() && (nextEpisode != null || nextVideo != null)) {
                    mBinding.tvNextSet.visibility = View.VISIBLE
                } else {
                    mBinding.tvNextSet.visibility = View.GONE
                }
            }
            is PlayerState.ScreenOrientationListenerState -> {
                if (videoState.isListener) {
                    registerOrientationListener()
                } else {
                    releaseListeners()
                }
            }
            is PlayerState.PlayInfoState -> {
                updateCloudInfoVisibility()
                // Skip markers are set only once playInfo exists; both ratios come from
                // dataController.
                dataController.playInfo?.let { playInfo ->
                    mBinding.seekBar.setMarkerPositions(dataController.getSkipOpeningRatio(), dataController.getSkipEndingRatio())
                }

                val streamInfo = dataController.mediaStreamInfo
                if (streamInfo != null) {
                    val cloudInfo = streamInfo.cloudStorageInfo
                    // For strm cloud media, the resolution button is hidden, overriding the
                    // visibility set in bindActivity.
                    if (cloudInfo != null && cloudInfo.isStrmType) {
                        mBinding.tvResolution.visibility = View.GONE
                    }
                }

                // IPTV hides timing, seeking and most options. Because the play button loses the
                // view it was anchored below, it is pinned to the parent's top with a 12 dp
                // margin, and the rotation button is centred vertically on it with 14 dp of end
                // padding.
                if (dataController.isIptv()) {
                    mBinding.apply {
                        tvPosition.visibility = View.GONE
                        tvDuration.visibility = View.GONE
                        seekBar.visibility = View.GONE
                        tvNextSet.visibility = View.GONE
                        tvSpeed.visibility = View.GONE
                        tvAudio.visibility = View.GONE
                        tvSubtitle.visibility = View.GONE
                        tvResolution.visibility = View.GONE
                        viewCloudInfo.visibility = View.GONE

                        // The params are mutated in place and then set again so the layout picks
                        // up the new constraints.
                        playLayoutParams?.apply {
                            topToBottom = ConstraintLayout.LayoutParams.UNSET
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            topMargin = DensityUtil.dp2px(context, 12f)
                            tvPlayAndPause.setLayoutParams(this)
                        }

                        rotationLayoutParams?.apply {
                            topToBottom = ConstraintLayout.LayoutParams.UNSET
                            topToTop = tvPlayAndPause.id
                            bottomToBottom = tvPlayAndPause.id
                            ivRotation.setLayoutParams(this)
                            ivRotation.setPadding(0, 0, DensityUtil.dp2px(context, 14f), 0)
                        }
                    }
                }
            }
            is PlayerState.SetPlayConfigSuccessState, is PlayerState.StreamInfoState -> {
                dataController.playInfo?.let { playInfo ->
                    mBinding.seekBar.setMarkerPositions(dataController.getSkipOpeningRatio(), dataController.getSkipEndingRatio())
                }
            }
            is PlayerState.OrientationState -> {
                // The cloud badge shows only in landscape, so each orientation change re-evaluates
                // it.
                updateCloudInfoVisibility()
            }
            else -> {}
        }
    }

    /**
     * Does nothing when settingsObserver is null, which makes repeated calls harmless. Callbacks
     * are detached before the observer is unregistered and the handler's rotation messages are
     * removed.
     */
    fun releaseListeners() {
        val observer = settingsObserver ?: return
        observer.listener = null
        orientationListener?.listener = null
        orientationListener?.disable()
        settingsObserver?.let { it.contentResolver?.unregisterContentObserver(it) }
        uiHandler?.removeMessages(ROTATION_MSG_ID)
        uiHandler = null
        settingsObserver = null
    }

    /**
     * The cloud badge shows only for cloud media with cloudStorageInfo while not in portrait. In
     * that case the badge takes the large end padding and resolution gets half the small start
     * padding, for example 4 dp instead of 8 dp. Otherwise resolution keeps the large end padding
     * and the badge is hidden.
     */
    fun updateCloudInfoVisibility() {
        val layoutPaddingSmall = DensityUtil.dp2px(context, 8f)
        val layoutPaddingLarge = DensityUtil.dp2px(context, 15f)
        val rotationMarginStart = DensityUtil.dp2px(context, 10f)

        val shouldShowCloud = CloudStorageUtil.isCloudMedia(dataController.mediaStreamInfo)

        val streamInfo = dataController.mediaStreamInfo
        val cloudInfo = if (streamInfo != null) streamInfo.cloudStorageInfo else null

        if (shouldShowCloud && cloudInfo != null) {
            if (!VideoUtil.isPortrait(context)) {
                mBinding.tvResolution.setPadding(
                    layoutPaddingSmall / 2,
                    rotationMarginStart,
                    layoutPaddingSmall,
                    rotationMarginStart
                )
                mBinding.viewCloudInfo.setPadding(
                    layoutPaddingSmall,
                    rotationMarginStart,
                    layoutPaddingLarge,
                    rotationMarginStart
                )
                mBinding.viewCloudInfo.visibility = View.VISIBLE
                mBinding.viewCloudInfo.setCloudInfo(cloudInfo)
                // Returning here skips the default padding and hide steps below.
                return
            }
        }
        mBinding.tvResolution.setPadding(
            layoutPaddingSmall,
            rotationMarginStart,
            layoutPaddingLarge,
            rotationMarginStart
        )
        mBinding.viewCloudInfo.visibility = View.GONE
    }

    /** Starts the countdown after which the player's gesture controller hides the bars again (5 s, as the player's own). */
    fun startAutoHideTimer() {
        trimVideo?.videoGestureController?.sendAutoHideBarsMsg(5000L)
    }

    /**
     * Leaves slide mode and restores the normal bar and background.
     */
    fun resetSlideAlpha() {
        setSlideAlpha(1f)
    }

    @SuppressLint("SetTextI18n")
    fun updateTimeText(currentTime: Long, totalTime: Long) {
        val positionStr = FileNameUtils.concat(currentTime.generateTime(), context.getString(R.string.segment))
        val durationStr = totalTime.generateTime()
        mBinding.tvPosition.text = positionStr
        mBinding.tvDuration.text = durationStr
        mBinding.tvSlidePosition.text = positionStr
        mBinding.tvSlideDuration.text = durationStr

        trimVideo?.seekController?.setUpdateSeekProgress(currentTime, totalTime)
        setSlideAlpha(0f)
    }

    /**
     * Releasing first means settingsObserver is always null at the check below. Each call
     * therefore builds fresh observer and listener objects, whether it comes from onEvent, a
     * rotation click, enable_landscape or ScreenOrientationListenerState.
     */
    fun registerOrientationListener() {
        releaseListeners()
        if (settingsObserver == null) {
            settingsObserver = RotationSettingObserver(uiHandler, videoActivity?.contentResolver)
            orientationListener = OrientationListener(videoActivity, 3)
            settingsObserver?.listener = this
            orientationListener?.listener = this

            // The handler is created only when the activity's main looper is available; without
            // it, uiHandler stays null and the delayed retry below is dropped.
            val mainLooper = videoActivity?.mainLooper
            if (mainLooper != null) {
                uiHandler = VideoOrientationHandler(this, mainLooper)
            }

            // Watches the system auto-rotate setting for this exact URI only, since
            // notifyForDescendants is false.
            settingsObserver?.let { observer ->
                observer.contentResolver?.registerContentObserver(
                    Settings.System.getUriFor("accelerometer_rotation"),
                    false,
                    observer
                )
            }
        }

        // A value of 1 means auto-rotate is on; a missing setting is treated as off.
        val rotationEnabled = try {
            Settings.System.getInt(videoActivity?.contentResolver, "accelerometer_rotation") == 1
        } catch (e: Settings.SettingNotFoundException) {
            false
        }
        // With auto-rotate on, RotationRetryRunnable runs after 500 ms. With it off, the sensor
        // listener is disabled and only the rotation button changes orientation.
        if (rotationEnabled) {
            uiHandler?.postDelayed(RotationRetryRunnable(this), 500L)
        } else {
            orientationListener?.disable()
        }
    }

    override fun onClick(view: View) {
        if (view === mBinding.ivRotation) {
            val activity = videoActivity
            if (activity != null) {
                VideoUtil.toggleScreenOrientation(activity)
                // Re-registers after the manual toggle so tracking restarts against the new
                // orientation.
                registerOrientationListener()
            }
        } else if (view === mBinding.tvPlayAndPause) {
            if (playState === VideoPlayState.STATE_PLAYING) {
                trimVideo?.videoController?.onPause()
            } else {
                trimVideo?.videoController?.onStart()
            }
        } else if (view === mBinding.tvNextSet) {
            val nextEpisode = dataController.getNextEpisode()
            val nextVideo = dataController.getNextVideoFile()
            // The current video is paused before the next one is requested, and stays paused if
            // neither branch below dispatches anything.
            trimVideo?.videoController?.onPause()

            if (dataController.isOnlineMedia()) {
                // Online media always dispatches PlayNoMovieVideo, even when nextVideo is null;
                // other media need an episode with a non-null guid.
                viewModel?.dispatchIntent(VideoEvent.PlayNoMovieVideo(nextVideo))
            } else if (nextEpisode != null) {
                nextEpisode.guid?.let { guid ->
                    viewModel?.dispatchIntent(
                        VideoEvent.PlayInfo(guid, "", "", "", "")
                    )
                }
            }
        }
    }

    /**
     * Listeners are attached before forceLandscape is applied, so the orientation tracking is
     * already registered when the landscape request is made.
     */
    override fun onEvent() {
        mBinding.ivRotation.setOnClickListener(this)
        mBinding.tvNextSet.setOnClickListener(this)
        mBinding.tvPlayAndPause.setOnClickListener(this)

        trimVideo?.videoStateController?.setStateListener(this)
        trimVideo?.seekController?.setOnSeekListener(this)
        registerOrientationListener()

        if (AppConfig.getInstance().getPlaySetting().forceLandscape) {
            videoActivity?.let { activity ->
                VideoUtil.setScreenOrientationLandscape(activity)
            }
        }
    }

    /**
     * Only STATE_PLAYING shows the pause glyph. Every other state, including error states, shows
     * the play glyph, so the next click calls onStart.
     */
    override fun onStateChanged(state: VideoPlayState, e: VideoError?) {
        playState = state
        when (state) {
            VideoPlayState.STATE_PLAYING -> mBinding.tvPlayAndPause.text =
                context.getText(com.welririx.libstyle.R.string.icon_pause)
            else -> mBinding.tvPlayAndPause.text =
                context.getText(com.welririx.libstyle.R.string.icon_play_fill)
        }
    }

    /**
     * Ignored; this view updates its labels only from syncTime.
     */
    override fun syncProgress(current: Int, total: Int) {}

    @SuppressLint("SetTextI18n")
    override fun syncTime(currentTime: Long, totalTime: Long, positionStr: String?, durationStr: String?) {
        mBinding.tvPosition.text = positionStr + context.getString(R.string.segment)
        mBinding.tvDuration.text = durationStr

        if (currentTime in 1L until totalTime) {
            dataController.playInfo?.item?.watchedTs = currentTime / 1000L
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onEvent(event: SettingsEntry) {
        super.onEvent(event)
        if (event.name == "disable_landscape") {
            videoActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            releaseListeners()
        } else if (event.name == "enable_landscape") {
            videoActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            registerOrientationListener()
            mBinding.root.postDelayed(OrientationToggleTask(this), 120L)
        }
    }
}

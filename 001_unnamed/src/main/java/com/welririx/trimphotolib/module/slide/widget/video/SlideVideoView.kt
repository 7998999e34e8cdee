/*
 * Plays a video slide in a slideshow dialog over a zoomable image and keeps the dialog's control
 * panel in step with it. startPlayback either builds a new TrimVideo (force) or reuses the one in
 * videoHolder. If layout is ready it places the video under zoomView and posts a DelayedPlayTask;
 * if not, it stores the link and arms a 500 ms retry plus a pre-draw listener, which
 * tryResumePending later consumes. bindVideoListeners wraps state and info callbacks in session
 * checks, so onStateChanged and onInfo only hear from the current player and then drive dialog
 * actions, zoom alpha and progress visibility. Hiding, detaching, completion, clear and
 * onLayoutPrepared all end in stopLegacyVideoPlayback, which unbinds and releases the player.
 */
package com.welririx.trimphotolib.module.slide.widget.video

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.welririx.trimphotolib.bean.RePlayParam
import com.welririx.trimphotolib.module.slide.widget.SlideImageView
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.DelayedPlayTask
import unnamed.LayoutSyncRunnable
import unnamed.SlidePlayLinkErrorCallback
import unnamed.PlaybackReportFormatter
import unnamed.PlayerControl
import unnamed.RetryRunnable
import unnamed.PlaybackAction
import unnamed.SlideDialog
import unnamed.SlideShowTask
import unnamed.TrimLogger
import unnamed.TrimVideoPlayer
import unnamed.VideoPreDrawListener
import unnamed.VideoQualityMonitorContext

/**
 * Seek callbacks reach this view directly, while state and info callbacks arrive only through the
 * session-checked wrappers made in bindVideoListeners.
 */
open class SlideVideoView(
    context: Context,
    mSlideDialog: SlideDialog,
) : SlideImageView(context, mSlideDialog),
    PlayerControl,
    ISeekControllerListener,
    IVideoStateListener,
    IMediaPlayer.OnInfoListener {

    // ─── 播放器与 Handler ─────────────────────────────────────────────────────────

    val videoHolder: TrimVideoPlayer = TrimVideoPlayer(mSlideDialog.getDialogContext())

    /**
     * Holds only retryRunnable, so cancelPendingPlay can remove a queued retry without touching
     * other work.
     */
    private val delayHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Only SlideShowTask is posted here, and hide, detach and each new show clear all its
     * callbacks, so a delayed show never fires after the page has left.
     */
    private val enterHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * startPlayback removes this runnable before posting it again, so repeated waits keep at most
     * one copy queued.
     */
    private val retryRunnable = RetryRunnable(this, 1)

    // ─── 播放状态字段 ────────────────────────────────────────────────────────

    private var stateListener: (IVideoStateListener)? = null
    /**
     * The wrapper instances are kept so the remove calls in bindVideoListeners and
     * unbindVideoListeners can pass the same objects that were registered.
     */
    private var infoListener: (IMediaPlayer.OnInfoListener)? = null
    /**
     * The player the wrappers belong to; callbacks and requestPlayLink compare it by identity
     * (===) to drop work for a released or replaced player.
     */
    private var currentVideo: TrimVideo? = null
    /**
     * Bumped only when a different TrimVideo is bound, and captured by the wrappers and by the
     * async link fetch. Example: player A is bound with session 1, then a forced start binds B
     * with session 2, so a late callback from A that still carries session 1 is ignored.
     */
    private var sessionId: Long = 0L

    /**
     * Cleared by onPageHidden and onDetachedFromWindow.
     */
    var isShowing: Boolean = false
    /**
     * tryResumePending returns at once unless this is set; cancelPendingPlay clears it.
     */
    private var pendingPlay: Boolean = false
    /**
     * The link kept for a resumed start; tryResumePending turns null into an empty string.
     */
    private var pendingPlayLink: String? = null
    /**
     * Registered at most once per wait and reset to null by cancelPendingPlay, so a later wait can
     * register a fresh one.
     */
    private var preDrawListener: VideoPreDrawListener? = null
    /**
     * The last reported state, read by updateProgressVisibility; it is set to null on hide and
     * detach, which hides the progress layout.
     */
    private var playState: VideoPlayState? = null
    /**
     * The rotation the player reports through onInfo; STATE_PREPARED applies it only for original
     * quality.
     */
    private var rotationDegrees: Int = ROTATION_NONE
    /**
     * The rotation from the view model, read on STATE_PREPARED while it still equals
     * ROTATION_NONE; the IJK switch resets it so the new player reads it again.
     */
    private var pendingRotation: Int = ROTATION_NONE
    /**
     * Makes sure onVideoStarted fires once per start, whether rendering start in onInfo or
     * STATE_PLAYING arrives first; pause, error and teardown clear it.
     */
    private var hasAutoStarted: Boolean = false
    /**
     * Makes completion handling run only once, and makes pause or error reports that arrive while
     * it is set be ignored.
     */
    private var playbackCompleted: Boolean = false

    // ─── 生命周期回调 ─────────────────────────────────────────────────────────

    final override fun onPageShown() {
        super.onPageShown()
        // Stops the dialog's auto-advance while this video page is on screen.
        mSlideDialog.stopAutoPlay()
        // Clearing first leaves only one SlideShowTask queued when the page is shown again
        // quickly.
        enterHandler.removeCallbacksAndMessages(null)
        enterHandler.postDelayed(SlideShowTask(this), 500L)
    }

    final override fun replay(params: RePlayParam) {
        // The replay timestamp becomes the config's startTime, and the forced start below builds
        // its player from that config.
        applyPlayerConfig(params.timeStamp)
        // force = true discards the current player; a null link is passed on as an empty string.
        startPlayback(params.playLink ?: "", true)
    }

    final override fun clear() {
        stopLegacyVideoPlayback()
    }

    /**
     * With no player this counts as not playing.
     */
    final override fun isPlaying(): Boolean = videoHolder.player?.isPlaying == true

    final override fun onImageLoadFailed() {
        // force = true lets isVideoLayoutReady fall back to zoomView's own size when the visible
        // image size is still zero.
        tryResumePending(force = true)
    }

    final override fun onImageLoaded() {
        tryResumePending(force = false)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isVideoLayoutReady returns false while detached, so attaching may be the first moment a
        // pending start can go ahead.
        tryResumePending(force = false)
    }

    final override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Posted rather than run at once, so it runs on a later main-loop pass after this
        // configuration change has been handled.
        post(LayoutSyncRunnable(this, 1))
    }

    /**
     * Detach clears the same state as onPageHidden, except the visible flag.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isShowing = false
        enterHandler.removeCallbacksAndMessages(null)
        playState = null
        hasAutoStarted = false
        playbackCompleted = false
        cancelPendingPlay()
        // playState was just set to null, so this hides the progress layout.
        updateProgressVisibility()
        // Runs after the flags are reset; it also cancels any pending start again and releases the
        // player.
        stopLegacyVideoPlayback()
    }

    // ─── IMediaPlayer.OnInfoListener ──────────────────────────────────────────

    /**
     * 播放器信息回调：
     * - 旋转角度变化时记录角度
     * - 开始渲染时更新状态并通知弹窗
     * - 非 IJK 内核收到 20481/20482 时切换为 IJK，并从当前进度重新起播
     */
    final override fun onInfo(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                rotationDegrees = extra
                // Every branch returns false.
                return false
            }
            // 视频开始渲染
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // Same handling as STATE_PLAYING in onStateChanged, except that playbackCompleted
                // is not cleared here.
                playState = VideoPlayState.STATE_PLAYING
                setZoomVisibility(visible = false)
                updateProgressVisibility()
                if (!hasAutoStarted) {
                    hasAutoStarted = true
                    mSlideDialog.setPlaybackAction(PlaybackAction.CONTINUE)
                    mSlideDialog.onVideoStarted()
                }
            }
            20481, 20482 -> {
                // With no player there is nothing to switch.
                val currentPlayer = videoHolder.player ?: return false
                // A player that is already IJK is left alone, so the switch cannot repeat itself.
                if (currentPlayer.ijkVideoView.ijkOption?.playerType == PlayerCoreType.CORE_IJK) return false
                // The link comes from the view model's playUrl, not from pendingPlayLink or a
                // replay link.
                val currentLink = mFragmentViewModel?.playUrl ?: ""
                // The position is read before release2, which discards this player.
                val currentPos = currentPlayer.seekController.currentPosition

                // 1. 解绑回调并释放当前播放器
                unbindVideoListeners()
                // Unbinding first also sets currentVideo to null, so the forced start below binds
                // a new player under a new session.
                videoHolder.release2()

                // 2. 切换为 IJK 配置，保留当前进度
                val qualityBitrate = mFragmentViewModel?.currentQuality?.bitrate ?: 0L
                // Unlike applyPlayerConfig, this forces IJK whatever quality is chosen and carries
                // the current position, so a position of 42000 becomes startTime 42000L.
                val cfg = TrimVideoPlayer.PlaybackConfig(
                    playerType     = PlayerCoreType.CORE_IJK,
                    isOriginal     = false,
                    bitRate        = qualityBitrate,
                    startTime      = currentPos.toLong()
                )
                videoHolder.applyConfig(cfg)
                // The reset makes the next STATE_PREPARED read the rotation from the view model
                // again.
                pendingRotation = ROTATION_NONE

                // 3. 重新起播
                startPlayback(currentLink, force = true)
                return false
            }
        }
        return false
    }

    // ─── IVideoStateListener ──────────────────────────────────────────────────

    final override fun onStateChanged(state: VideoPlayState, errorType: VideoError?) {
        // Stored before branching so the updateProgressVisibility calls below see the new state.
        playState = state
        when (state) {
            VideoPlayState.STATE_PREPARED -> {
                if (pendingRotation == ROTATION_NONE) {
                    pendingRotation = mFragmentViewModel?.getRotationDegrees() ?: 0
                }
                val isOrigin = mFragmentViewModel?.currentQuality?.isOrigin ?: true
                // Example: non-original quality with view-model rotation 90 sets rotation 90.
                // Original quality with pendingRotation 90 and reported rotationDegrees 270 sets 0
                // and then 270. Non-original quality with rotation 0 changes nothing.
                if (!isOrigin && pendingRotation != ROTATION_NONE) {
                    videoHolder.player?.ijkVideoView?.setPlayerRotation(pendingRotation)
                } else if (isOrigin) {
                    if (pendingRotation != ROTATION_NONE) {
                        videoHolder.player?.ijkVideoView?.setPlayerRotation(0)
                    }
                    if (rotationDegrees != ROTATION_NONE) {
                        videoHolder.player?.ijkVideoView?.setPlayerRotation(rotationDegrees)
                    }
                }
            }
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                // Completion may be reported more than once; only the first report is handled.
                if (playbackCompleted) return
                playbackCompleted = true
                // Panel access is wrapped, so a failure there does not stop the completion
                // handling below.
                runCatching {
                    // The seek bar is set to 100 and the position text copied from the total time,
                    // so the panel shows the end.
                    mSlideDialog.getControlPanel().mBinding.seekBar.progress = 100
                    mSlideDialog.getControlPanel().mBinding.tvPosition.text = mSlideDialog.getControlPanel().mBinding.tvTotalTime.text
                }
                updateProgressVisibility()
                // 仅视频时播放完成后继续，否则重置
                if (draggableImageInfo?.isOnlyVideo() == true) {
                    mSlideDialog.setPlaybackAction(PlaybackAction.CONTINUE)
                } else {
                    mSlideDialog.setPlaybackAction(PlaybackAction.RESET)
                }
                mSlideDialog.onVideoCompleted()
                // Completion ends by releasing the player, so any replay has to go through a new
                // start.
                stopLegacyVideoPlayback()
            }
            VideoPlayState.STATE_PLAYING -> {
                // A new play clears the flag, so the next completion is handled again.
                playbackCompleted = false
                setZoomVisibility(visible = false)
                updateProgressVisibility()
                // 首次进入播放时通知弹窗
                if (!hasAutoStarted) {
                    hasAutoStarted = true
                    mSlideDialog.setPlaybackAction(PlaybackAction.CONTINUE)
                    mSlideDialog.onVideoStarted()
                }
            }
            VideoPlayState.STATE_PAUSED, VideoPlayState.STATE_ERROR -> {
                // Pause or error reports that arrive after completion are ignored, so the dialog
                // is not also told the video paused.
                if (playbackCompleted) return
                updateProgressVisibility()
                // 暂停或出错时，同步重置外壳组件的状态
                mSlideDialog.stopAutoPlay()
                mSlideDialog.onVideoPaused()
                // Cleared so the next STATE_PLAYING or rendering start notifies the dialog again.
                hasAutoStarted = false
                // Brings the image back over the video.
                setZoomVisibility(visible = true)
            }
            else -> Unit
        }
    }

    // ─── PlayerControl 实现 ───────────────────────────────────────────────────

    override val videoPlaybackView: PlayerControl
        get() = this

    /**
     * Null when no player exists.
     */
    override val videoView: TrimVideo?
        get() = videoHolder.player

    final override fun pause() {
        // Does nothing when no player exists.
        videoHolder.player?.videoController?.onPause()
    }

    final override fun play() {
        // getOrCreateTrimVideo also resets the config to start at 0 and rebinds listeners.
        val video = getOrCreateTrimVideo()
        when {
            // A player not yet in the view tree needs a full start with the view model's link; a
            // placed player only resumes.
            video.parent == null -> playWithTitle(this)
            else -> video.videoController.onStart()
        }
    }

    final override fun seekTo(target: Long) {
        // The Long is narrowed with toInt, so targets above Int.MAX_VALUE wrap around.
        videoHolder.player?.seekController?.seekTo(target.toInt())
    }

    final override fun syncProgress(progress: Int, secondProgress: Int) {
        // Wrapped so a failure to reach the control panel does not throw out of the player's
        // progress callback.
        runCatching {
            mSlideDialog.getControlPanel().mBinding.seekBar.progress = progress
            mSlideDialog.getControlPanel().mBinding.seekBar.secondaryProgress = secondProgress
        }
    }

    final override fun syncTime(currentPosition: Long, duration: Long, positionStr: String?, durationStr: String?) {
        runCatching {
            // A null string sets null text; blanks around the values are trimmed.
            mSlideDialog.getControlPanel().mBinding.tvTotalTime.text = durationStr?.trim()
            mSlideDialog.getControlPanel().mBinding.tvPosition.text = positionStr?.trim()
        }
    }

    final override fun onLayoutPrepared() {
        // A prepared layout tears down any current playback.
        stopLegacyVideoPlayback()
    }

    final override fun onPageHidden() {
        // Unlike onDetachedFromWindow, this also clears visible.
        visible = false
        isShowing = false
        enterHandler.removeCallbacksAndMessages(null)
        playState = null
        hasAutoStarted = false
        playbackCompleted = false
        cancelPendingPlay()
        updateProgressVisibility()
        stopLegacyVideoPlayback()
    }

    // ─── 播放控制核心 ─────────────────────────────────────────────────────────

    fun startPlayback(playLink: String, force: Boolean) {
        // 不可预览时不播放
        if (draggableImageInfo?.isCanPreView() == false) {
            // Only an explicit false blocks; with no image info playback goes on.
            return
        }

        // A forced start always discards the held player and builds a new one from
        // videoHolder.config. A normal start reuses the player, and getOrCreateTrimVideo first
        // resets the config to start at 0.
        val video = if (force) {
            videoHolder.release2()
            TrimVideo(videoHolder.context).also {
                it.ijkVideoView.ijkOption = TrimVideoPlayer.buildIjkOption(videoHolder.config)
                it.videoController.setRenderType(2)
                it.initGestureController(it.context)
                bindVideoListeners(it)
                // Stored after binding, so videoHolder.player and currentVideo name the same
                // instance.
                videoHolder.player = it
            }
        } else {
            getOrCreateTrimVideo()
        }

        // A forced start drops any stale waiting link before checking layout.
        if (force) cancelPendingPlay()

        // force = false here, so there is no fallback to zoomView's size.
        val isVideoReady = isVideoLayoutReady(video, false)

        if (isVideoReady) {
            cancelPendingPlay()
            // A normal start on a player that is already placed acts as a toggle. A playing video
            // pauses, a completed or idle video requests its link again, and anything else
            // resumes.
            if (force.not() && video.parent != null) {
                when {
                    video.isPlaying -> video.videoController.onPause()
                    video.videoStateController.videoPlayState == VideoPlayState.STATE_PLAYBACK_COMPLETED ||
                    video.videoStateController.videoPlayState == VideoPlayState.STATE_IDLE -> requestPlayLink(video, playLink)
                    else -> video.videoController.onStart()
                }
            } else {
                // The video goes in as child index 0 of zoomView's FrameLayout parent, centered
                // and sized to the visible image, so it is drawn beneath zoomView, whose alpha
                // setZoomVisibility swaps.
                val zoom = zoomView.parent as? FrameLayout
                if (zoom != null) {
                    val hasValidParent = video.parent != null && video.parent == zoom
                    if (hasValidParent.not()) {
                        // Called before mImageVisibleWidth and mImageVisibleHeight are read, as in
                        // isVideoLayoutReady.
                        getImageDisplaySize()
                        // The video must leave any other parent first, because Android's addView
                        // throws for a view that already has a parent.
                        video.parent?.let { (it as? ViewGroup)?.removeView(video) }
                        zoom.addView(video, 0, FrameLayout.LayoutParams(
                            mImageVisibleWidth, mImageVisibleHeight,
                        ).also { it.gravity = Gravity.CENTER })
                    } else {
                        // Already in the right container, so only the size is refreshed.
                        val lp = video.layoutParams
                        lp.width = mImageVisibleWidth
                        lp.height = mImageVisibleHeight
                        video.layoutParams = lp
                    }
                }
                runCatching { video.seekController.setSeekBar(mSlideDialog.getControlPanel().mBinding.seekBar) }
                // Posted, so the start runs on a later main-loop pass, after this one has handled
                // the view's placement.
                post(DelayedPlayTask(this, playLink, video))
            }
        } else {
            // Not ready: the link is kept and two retry paths are armed, retryRunnable after 500
            // ms and a pre-draw listener; cancelPendingPlay disarms both.
            pendingPlay = true
            pendingPlayLink = playLink
            delayHandler.removeCallbacks(retryRunnable)
            delayHandler.postDelayed(retryRunnable, 500L)

            if (preDrawListener == null) {
                val observer = viewTreeObserver
                // The listener is added only to a live observer; otherwise only the delayed
                // runnable remains.
                if (observer.isAlive) {
                    preDrawListener = VideoPreDrawListener(this).also {
                        observer.addOnPreDrawListener(it)
                    }
                }
            }
        }
    }

    fun requestPlayLink(video: TrimVideo, playLink: String) {
        // A blank link starts nothing, nor does a player that has since been released or replaced.
        if (playLink.isBlank() || currentVideo !== video) return
        // May be null; it is passed to the fetch and to the log as it is.
        val photoId = draggableImageInfo?.photoDetail?.id

        // 从头播放，起始位置为 0
        applyPlayerConfig(0L)

        // 需要解码播放时，先向服务端请求播放链接
        if (mFragmentViewModel?.needDecodePlay() == true) {
            // Used here only to fill the log line.
            val context = VideoQualityMonitorContext.create(this.context)
            TrimLogger.getInstance().d(
                "VideoQualityMonitor",
                "[VideoQualityMonitor] 幻灯片收到起播请求 photoId=$photoId connectType=${context.connectType} networkBucket=${context.networkBucket} selectedQuality=${mFragmentViewModel?.currentQuality?.resolution} selectedBitrate=${mFragmentViewModel?.currentQuality?.bitrate} needDecodePlay=true",
            )
            // Captured so that a link arriving after the session changed or the player was
            // replaced is dropped in the callback.
            val session = sessionId
            mFragmentViewModel?.fetchPhotoInfo(photoId, { readyPlayLink ->
                // The link is used only if the same player session is still bound.
                if (sessionId == session && currentVideo === video) {
                    startPlaybackWithMonitor(photoId, this, video, readyPlayLink)
                }
            }, SlidePlayLinkErrorCallback(this))
        } else {
            val report = PlaybackReportFormatter.buildStartPlayLog(
                photoId?.toString(),
                mFragmentViewModel?.currentQuality?.resolution,
                mFragmentViewModel?.currentQuality?.bitrate,
                video.ijkVideoView.ijkOption?.playerType?.name,
                classifyPlayLink(playLink),
            )
            TrimLogger.getInstance().d("VideoQualityMonitor", report)
            setZoomVisibility(visible = true)
            // The path is set, the player seeks to 0 and only then starts, matching the startTime
            // 0 just applied.
            video.videoController.setVideoPath(playLink)
            video.seekController.seekTo(0)
            video.videoController.onStart()
        }
    }

    fun cancelPendingPlay() {
        // Calling this again has no further effect: the runnable is already removed and
        // preDrawListener is null.
        pendingPlay = false
        pendingPlayLink = null
        delayHandler.removeCallbacks(retryRunnable)
        preDrawListener?.let {
            // A dead observer cannot take the removal, but the field is cleared either way.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(it)
            }
            preDrawListener = null
        }
    }

    /**
     * Called on image load, image load failure and attach; it returns unless a start is pending
     * and a player exists.
     */
    fun tryResumePending(force: Boolean) {
        if (pendingPlay.not()) return
        val playLink = pendingPlayLink ?: ""
        val video = videoHolder.player ?: return
        if (isVideoLayoutReady(video, force)) {
            // Pending state is cleared first, so if startPlayback finds the layout not ready it
            // can arm the retries again.
            cancelPendingPlay()
            startPlayback(playLink, false)
        }
    }

    /**
     * True only when attached, zoomView has a FrameLayout parent, something already has width, and
     * the visible image size is positive. Example: image size 0x0, force true and zoomView
     * 1080x720 give 1080x720 and true; with force false the result is false.
     */
    fun isVideoLayoutReady(video: TrimVideo, force: Boolean): Boolean {
        if (isAttachedToWindow.not()) return false
        val zoom = zoomView.parent as? FrameLayout ?: return false
        // Either the video is already placed, or its container or zoomView has been measured.
        val videoLaidOut = video.parent != null || zoom.width > 0 || zoomView.width > 0
        if (videoLaidOut.not()) return false

        getImageDisplaySize()
        if (mImageVisibleWidth <= 0 || mImageVisibleHeight <= 0) {
            if (force || imageLoaded) {
                if (force) {
                    val vw = zoomView.width.takeIf { it > 0 }
                    val vh = zoomView.height.takeIf { it > 0 }
                    if (vw != null && vh != null) {
                        mImageVisibleWidth = vw
                        mImageVisibleHeight = vh
                    }
                }
            }
        }
        return mImageVisibleWidth > 0 && mImageVisibleHeight > 0
    }

    private fun setZoomVisibility(visible: Boolean) {
        // The two alphas are always opposite; both views stay in the hierarchy and only their
        // opacity swaps.
        zoomView.alpha = if (visible) 1f else 0f
        videoHolder.player?.alpha = if (visible) 0f else 1f
    }

    // ─── 监听绑定与辅助 ────────────────────────────────────────────────────

    fun bindVideoListeners(video: TrimVideo) {
        // Rebinding the same player keeps its session and only replaces the wrappers; a different
        // player bumps the session and unbinds the old one.
        val sameVideo = currentVideo === video
        if (!sameVideo) {
            sessionId++
        }
        val session = sessionId

        if (sameVideo.not()) {
            unbindVideoListeners()
            currentVideo = video
        } else {
            // Removes the earlier wrappers from this same player so it never holds two of them.
            stateListener?.let { video.videoStateController.removeStateListener(it) }
            infoListener?.let { video.videoStateController.removeOnInfoListenerList(it) }
        }

        // 回调只在仍属于当前播放会话时转发
        val state = object : IVideoStateListener {
            override fun onStateChanged(state: VideoPlayState, errorType: VideoError?) {
                // Both the session and the player identity must still match; either change
                // silences this wrapper.
                if (sessionId != session || currentVideo !== video) return
                this@SlideVideoView.onStateChanged(state, errorType)
            }
        }

        val info = object : IMediaPlayer.OnInfoListener {
            override fun onInfo(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
                if (sessionId != session || currentVideo !== video) return false
                return this@SlideVideoView.onInfo(player, what, extra)
            }
        }

        video.videoStateController.setStateListener(state)
        video.videoStateController.setOnInfoListenerList(info)
        stateListener = state
        infoListener = info

        // The seek listener is this view itself and carries no session check.
        video.seekController.setOnSeekListener(this)

        // Asks the video's ancestors not to intercept its touch events.
        video.requestDisallowInterceptTouchEvent(true)
    }

    fun unbindVideoListeners() {
        // Uses currentVideo before clearing it; with no current player the wrappers are simply
        // dropped.
        stateListener?.let { currentVideo?.videoStateController?.removeStateListener(it) }
        infoListener?.let { currentVideo?.videoStateController?.removeOnInfoListenerList(it) }
        currentVideo = null
        stateListener = null
        infoListener = null
    }

    fun updateProgressVisibility() {
        // Shown only for video-only items that are playing, paused or completed; a null state
        // hides it.
        val showProgress = draggableImageInfo?.isOnlyVideo() == true &&
            (playState == VideoPlayState.STATE_PLAYING ||
                playState == VideoPlayState.STATE_PAUSED ||
                playState == VideoPlayState.STATE_PLAYBACK_COMPLETED)
        runCatching {
            mSlideDialog.getControlPanel().mBinding.layoutProgress.visibility = if (showProgress) View.VISIBLE else View.GONE
        }
    }

    fun playWithTitle(view: SlideVideoView) {
        // Reads the link from the view passed in, not from this view.
        val playLink = view.mFragmentViewModel?.playUrl
        view.startPlayback(playLink ?: "", false)
    }

    fun stopLegacyVideoPlayback() {
        // Launched in lifecycleScope because emit is a suspend call.
        lifecycleScope.launch {
            zoomView.zoomable.disabledGestureTypesState.emit(0)
        }
        setZoomVisibility(visible = true)
        mFragmentViewModel?.showContent()
        hasAutoStarted = false
        cancelPendingPlay()
        // After this, currentVideo is null, so any wrapper callback raised while releasing fails
        // its check.
        unbindVideoListeners()
        videoHolder.release2()
    }

    fun togglePlayback() {
        // getOrCreateTrimVideo resets the config to start at 0 before the player is used.
        val video = getOrCreateTrimVideo()
        when {
            // Pauses a playing video, fully starts one not yet placed, and resumes any other.
            video.isPlaying -> video.videoController.onPause()
            video.parent == null -> playWithTitle(this)
            else -> video.videoController.onStart()
        }
    }

    private fun getOrCreateTrimVideo(): TrimVideo {
        applyPlayerConfig(0L)
        val existing = videoHolder.player
        // An existing player keeps its session; its listeners are only rebound.
        if (existing != null) {
            bindVideoListeners(existing)
            return existing
        }
        else {
            videoHolder.release2()

            val video = TrimVideo(videoHolder.context)
            video.ijkVideoView.ijkOption = TrimVideoPlayer.buildIjkOption(videoHolder.config)
            video.videoController.setRenderType(2)
            video.initGestureController(video.context)

            bindVideoListeners(video)
            videoHolder.player = video
            return video
        }
    }

    /**
     * 根据所选画质向 TrimVideoPlayer 注入 PlaybackConfig。
     * - 原画(isOrigin=true)  → EXO
     * - 非原画(isOrigin=false) → IJK
     */
    fun applyPlayerConfig(seekPosition: Long) {
        // With no quality info the video is treated as original and gets EXO. Example: isOrigin
        // false with bitrate 2000 gives IJK, isOriginal false and bitRate 2000.
        val isOrigin = mFragmentViewModel?.currentQuality?.isOrigin ?: true
        val cfg = TrimVideoPlayer.PlaybackConfig(
            playerType     = if (isOrigin) PlayerCoreType.CORE_EXO else PlayerCoreType.CORE_IJK,
            isOriginal     = isOrigin,
            bitRate        = mFragmentViewModel?.currentQuality?.bitrate ?: 0L,
            startTime      = seekPosition,
        )
        videoHolder.applyConfig(cfg)
    }

    // ─── Companion ───────────────────────────────────────────────────────────

    private companion object {
        const val ROTATION_NONE = 0

        fun classifyPlayLink(playLink: String?): String {
            // Null or blank links are logged as "empty".
            if (playLink.isNullOrBlank()) return "empty"
            val followedJumpLink = playLink
            // Checked in order, first match wins: a link containing both "/decode/stream/" and
            // "preset.m3u8" is "decode_stream".
            return when {
                "/decode/stream/" in followedJumpLink -> "decode_stream"
                "preset.m3u8" in followedJumpLink -> "decode_preset"
                "/stream/v/" in followedJumpLink -> "origin_stream"
                else -> "custom"
            }
        }

        /**
         * The same steps as the non-decode branch of requestPlayLink, but for the fetched link;
         * video is the slide view and video2 its player.
         */
        fun startPlaybackWithMonitor(photoId: Long?, video: SlideVideoView, video2: TrimVideo, readyPlayLink: String) {
            val report = PlaybackReportFormatter.buildStartPlayLog(
                photoId?.toString(),
                video.mFragmentViewModel?.currentQuality?.resolution,
                video.mFragmentViewModel?.currentQuality?.bitrate,
                video2.ijkVideoView.ijkOption?.playerType?.name,
                classifyPlayLink(readyPlayLink),
            )
            TrimLogger.getInstance().d("VideoQualityMonitor", report)
            // The image stays over the video until rendering start or STATE_PLAYING hides it.
            video.setZoomVisibility(visible = true)
            video2.videoController.setVideoPath(readyPlayLink)
            video2.seekController.seekTo(0)
            video2.videoController.onStart()
        }

    }
}

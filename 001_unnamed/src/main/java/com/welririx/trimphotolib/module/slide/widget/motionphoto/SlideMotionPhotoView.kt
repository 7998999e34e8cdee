/*
 * Shows one motion photo page: the still image in zoomView, with a lazily built TrimVideo placed
 * behind it in the same FrameLayout and swapped in by alpha once frames render. Playback starts
 * from the runnable that onPageShown posts or from start(). startMotionPlayback bumps
 * playbackSession, registers listeners tagged with that session, and resolves a video path (native
 * request or videoUrl) before prepareVideo. Player events return through onPlayerInfo and
 * onPlayerState, which drop events from a replaced player and drive the dialog's playback UI.
 * Completion or onExitPreview runs playExitAnimation to freeze the last frame before teardown,
 * while releaseVideo and resetPlayback tear down at once.
 */
package com.welririx.trimphotolib.module.slide.widget.motionphoto

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.slide.widget.SlideImageView
import com.welririx.trimphotolib.service.interceptor.PhotoLibRequestHeaders
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.AnimateExitTask
import unnamed.AppInitializer
import unnamed.ClearExitFrameTask
import unnamed.ColorResolver
import unnamed.ConfigurationChangedTask
import unnamed.ExitCleanupCallback
import unnamed.FrameTransitionHost
import unnamed.MotionPhotoPlaybackControl
import unnamed.LivePlaybackDelegateFactory
import unnamed.LogcatLogger
import unnamed.LongPressListener
import unnamed.MotionPhotoPlaybackResolver
import unnamed.PlaybackAction
import unnamed.PlaybackControllerFactory
import unnamed.PreserveExitFrameTask
import unnamed.PreviewCallbacks
import unnamed.SlideDialog
import unnamed.SlideMotionPhotoTask
import unnamed.StopPlaybackAction
import unnamed.StringResources
import unnamed.TaskRunnable4
import unnamed.TouchListener
import unnamed.ViewHelper
import unnamed.VideoInfoListener
import unnamed.VideoStateListener
import unnamed.isMotionPhoto
import unnamed.resolveMotionVideoPathSuspend

/**
 * Besides the slide page behaviour, implements MotionPhotoPlaybackControl by mapping start/stop
 * onto startMotionPlayback and pauseLivePlayback and exposing itself and playerView.
 */
open class SlideMotionPhotoView(
    context: Context, slideDialog: SlideDialog,
) : SlideImageView(context, slideDialog), MotionPhotoPlaybackControl {

    @JvmField
    val logTag = "SlideMotionPhoto"

    /**
     * Keeps the constructor dialog as a property so playback callbacks can update the dialog's
     * playback UI and control panel.
     */
    val slideDialog2 = slideDialog

    /**
     * Main-looper handler used only to post and cancel autoStartRunnable; onPageShown,
     * onPageHidden and onExitPreview remove it so a stale auto start cannot fire.
     */
    val mainHandler2 = Handler(Looper.getMainLooper())
    /**
     * Posted 500 ms after the page is shown.
     */
    val autoStartRunnable = TaskRunnable4(this, 2)

    /**
     * Created on first use with no synchronization (NONE), so it must only be touched from one
     * thread; every use here is from view callbacks.
     */
    private val livePlaybackDelegate by lazy(LazyThreadSafetyMode.NONE) {
        LivePlaybackDelegateFactory(this).invoke()
    }

    private val playbackController by lazy(LazyThreadSafetyMode.NONE) { PlaybackControllerFactory(this, 1).invoke() }

    /**
     * Current player view; null until startMotionPlayback creates one and set back to null by
     * releaseVideo and resetToStill.
     */
    var playerView: TrimVideo? = null

    /**
     * Cached transition host and the parent it was built for; getExitFrame rebuilds the host
     * whenever zoomView's parent differs from exitFrameParent.
     */
    var exitFrameHelper: FrameTransitionHost? = null
    var exitFrameParent: ViewGroup? = null

    /**
     * Blocks a second playExitAnimation while one runs; releasePlayer, resetToStill and
     * releaseVideo clear it.
     */
    var exitInProgress = false

    /**
     * Rotation taken from the MEDIA_INFO_VIDEO_ROTATION_CHANGED extra, applied on STATE_PREPARED
     * only for original quality.
     */
    var pendingRotation = 0

    /**
     * Fetched from the view model on STATE_PREPARED only while it is still 0, so a nonzero value
     * sticks for later prepares.
     */
    var videoRotation = 0

    /**
     * Token that grows on every start and invalidation; async work captures it and
     * isCurrentSession drops results whose value is old. Example: start sets 5, the page is hidden
     * and invalidation makes it 6, so a path resolved for 5 is ignored.
     */
    var playbackSession = 0L
    /**
     * Player the listeners below were registered on, kept apart from playerView so
     * clearVideoListeners can still remove them after playerView is replaced or nulled.
     */
    var lastVideo: TrimVideo? = null
    var stateListener: IVideoStateListener? = null
    var infoListener: IMediaPlayer.OnInfoListener? = null

    /**
     * playbackStarted makes dispatchPlaybackStarted run once per start; playbackCompleted makes
     * completion handling run once and stops buffering, pause and error events from changing the
     * UI afterwards.
     */
    var playbackStarted = false
    var playbackCompleted = false

    /**
     * Cross-fade by alpha only: both views stay laid out, so the player keeps its surface while
     * hidden behind the still.
     */
    private fun setStillVisibility(show: Boolean) {
        zoomView.alpha = if (show) 1f else 0f
        playerView?.alpha = if (show) 0f else 1f
    }

    /**
     * Logs before incrementing so the entry shows both the old and the new value.
     */
    fun invalidatePlaybackSession() {
        val from = playbackSession
        logSessionEvent("invalidatePlaybackSession", "from=$from to=${from + 1}")
        playbackSession++
    }

    /**
     * Order matters: releasePlayer stops the controller and delegate first, then releaseVideo
     * detaches and destroys the view.
     */
    fun resetPlayback() {
        releasePlayer(true)
        playbackStarted = false
        releaseVideo()
    }

    /**
     * Both checks are needed: a rebuilt player (IJK switch) or a newer session each make a
     * callback stale.
     */
    fun isCurrentSession(video: TrimVideo, session: Long): Boolean {
        return playerView == video && playbackSession == session
    }

    fun logSessionEvent(event: String, extra: String) {
        LogcatLogger.getInstance().verbose(
            logTag, "$event photoId=${draggableImageInfo?.photoDetail?.id} session=$playbackSession $extra"
        )
    }

    /**
     * bindExitFrame runs first so the delegate sees a frame host wired to the current zoomView,
     * player and video surface; qk is passed straight to the delegate's stop.
     */
    fun stopPlaybackAndRun(qk: () -> Unit) {
        bindExitFrame()
        livePlaybackDelegate.stop(qk)
    }

    fun pauseLivePlayback() {
        bindExitFrame()
        livePlaybackDelegate.pause()
    }

    /**
     * Invalidates the session first so pending path resolutions are discarded, then resets the
     * zoom view's disabled-gesture state to 0 on the lifecycle scope and pauses and stops the
     * media player.
     */
    fun releaseMotionPhotoPlaybackImmediately(showStill: Boolean) {
        invalidatePlaybackSession()
        lifecycleScope.launch { zoomView.zoomable.disabledGestureTypesState.emit(0) }
        playerView?.videoController?.onPause()
        playerView?.ijkVideoView?.mediaPlayer?.stop()
        if (showStill) setStillVisibility(true)
    }

    /**
     * Keeps the player at the same vertical offset as the still while it is dragged, and hides the
     * live tag as soon as progress is above 0.
     */
    override fun onScrollProgress(progress: Float) {
        playerView?.run {
            translationY = zoomView.translationY
        }
        getLiveTagView().alpha = if (progress > 0f) 0f else 1f
    }

    /**
     * With hideVideo false the captured transition frame is kept, as startMotionPlayback does;
     * true also clears it. Either way pending controller work is cancelled and exitInProgress
     * reset.
     */
    fun releasePlayer(hideVideo: Boolean) {
        playbackController.cancelPending(false)
        playbackController.isActive = false
        livePlaybackDelegate.release()
        if (hideVideo) {
            playerView?.ijkVideoView?.clearCapturedFrameForTransition()
        }
        exitInProgress = false
    }

    /**
     * Path, then seek to 0, then start, so each run plays from the beginning.
     */
    fun prepareVideo(trimVideo: TrimVideo, videoPath: String) {
        trimVideo.videoController.setVideoPath(videoPath)
        trimVideo.seekController.seekTo(0)
        trimVideo.videoController.onStart()
    }

    /**
     * Shows the still until rendering starts. When buildNativeRequest yields a request, the path
     * is resolved on Dispatchers.IO; otherwise item.videoUrl is used directly. A blank path resets
     * the playback controller instead of preparing.
     */
    private fun startVideoPlayback(video: TrimVideo, session: Long) {
        val item = draggableImageInfo ?: return
        setStillVisibility(true)
        val request = MotionPhotoPlaybackResolver.buildNativeRequest(item)
        LogcatLogger.getInstance().verbose(
            logTag,
            "startVideoPlayback photoId=${item.photoDetail?.id} nativeRequest=$request " + "videoUrl=${item.videoUrl} originalUrl=${item.originUrl} filePath=${item.photoDetail?.filePath} photoUUID=${item.photoDetail?.photoUUID}"
        )
        if (request != null) {
            // Resolution is asynchronous, so the result is applied only if video and session still
            // match; a stale result neither prepares nor resets.
            val onResolved: (String) -> Unit = { videoPath ->
                if (isCurrentSession(video, session)) {
                    if (videoPath.isBlank()) {
                        playbackController.reset()
                    } else {
                        prepareVideo(video, videoPath)
                    }
                }
            }
            lifecycleScope.launch(Dispatchers.IO) {
                resolveMotionVideoPathSuspend(this@SlideMotionPhotoView, item, onResolved)
            }
            return
        }
        // Null videoUrl becomes "", which takes the blank branch below.
        val fallbackLink = item.videoUrl.orEmpty()
        LogcatLogger.getInstance().verbose(
            logTag,
            "startVideoPlayback fallback photoId=${item.photoDetail?.id} playLink=$fallbackLink"
        )
        // This reset runs without a session check, unlike the native branch.
        if (fallbackLink.isBlank()) {
            playbackController.reset()
            return
        }
        if (isCurrentSession(video, session)) {
            prepareVideo(video, fallbackLink)
        }
    }

    /**
     * Hides the tag whenever the base alpha is below fully opaque 255, for example 200 during a
     * drag, and shows it again at 255.
     */
    override fun onAlphaChanged(alpha: Int) {
        super.onAlphaChanged(alpha)
        getLiveTagView().alpha = if (alpha < 255) 0f else 1f
    }

    /**
     * Cancels the auto start first so it cannot begin playback after exit; the dialog is told
     * playback paused only when a player exists and has not completed.
     */
    fun onExitPreview() {
        mainHandler2.removeCallbacks(autoStartRunnable)
        if (playerView != null && !playbackCompleted) {
            slideDialog2.onMotionPlaybackPaused()
        }
        playExitAnimation()
    }

    /**
     * Installs long-press and touch listeners on zoomView, resets the dialog's playback UI, sets
     * up the live tag for live items, then schedules the auto start.
     */
    override fun onPageShown() {
        super.onPageShown()
        zoomView.setOnViewLongPressListener(LongPressListener(this))
        zoomView.setOnTouchListener(TouchListener(this))
        slideDialog2.resetPlaybackUi()
        val isLiveTagVideo = draggableImageInfo?.isLive() ?: false
        val liveTag = getLiveTagView()
        if (!isLiveTagVideo) {
            liveTag.visibility = GONE
        } else {
            // requireNotNull throws if the text child is missing; getLiveTagView always builds it
            // with this tag.
            val liveText = requireNotNull(
                liveTag.findViewWithTag<View>("slide_motion_photo_live_text")
            ) as AppCompatTextView
            val isMtLive = draggableImageInfo?.photoDetail?.isMotionPhoto()
            val iosLive = StringResources.getString(R.string.ios_live)
            val androidLive = StringResources.getString(R.string.motion_live)
            // isMotionPhoto true picks ios_live; false or null pick motion_live.
            liveText.text = if (isMtLive == true) iosLive else androidLive
            updateLiveTagMargin()
            liveTag.alpha = 1f
            liveTag.visibility = View.VISIBLE
        }
        logSessionEvent("onSelected", "scheduleAutoStart=true")
        // Removing before posting keeps a repeated onPageShown from queuing two auto starts.
        mainHandler2.removeCallbacks(autoStartRunnable)
        mainHandler2.postDelayed(autoStartRunnable, 500L)
    }

    /**
     * Cancels the auto start before resetPlayback so no new session begins after teardown; then
     * resets progress, shows the still and hides the tag.
     */
    override fun onPageHidden() {
        visible = false
        mainHandler2.removeCallbacks(autoStartRunnable)
        resetPlayback()
        slideDialog2.getControlPanel().resetProgress()
        setStillVisibility(true)
        getLiveTagView().visibility = GONE
    }

    override fun clear() {
        resetPlayback()
    }

    /** MotionPhotoPlaybackControl: the motion photo plays, or pauses. */
    override fun start() = startMotionPlayback()

    override fun stop() = pauseLivePlayback()

    override val motionPhotoPlaybackView: MotionPhotoPlaybackControl
        get() = this

    override val videoView: TrimVideo?
        get() = playerView

    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        // Runs ConfigurationChangedTask 100 ms after the base handling, on this view's message
        // queue rather than inline.
        postDelayed(ConfigurationChangedTask(this), 100L)
    }

    /**
     * Listeners are removed before detaching so the player stops calling back into this view.
     */
    override fun onDetachedFromWindow() {
        clearVideoListeners()
        super.onDetachedFromWindow()
    }

    fun showLiveTag(isIosLive: Boolean, fade: Boolean) {
        getLiveTagView().visibility = VISIBLE
    }

    /**
     * Portrait: dp(92) plus status bar height; landscape: dp(72). Replaces the dp(116) top margin
     * set when the tag is built.
     */
    fun updateLiveTagMargin() {
        val portrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val liveTag = getLiveTagView()
        val params = liveTag.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = if (portrait) {
            StringResources.dp(92f) + StringResources.statusBarHeight()
        } else {
            StringResources.dp(72f)
        }
        liveTag.layoutParams = params
    }

    /**
     * Without a frame host nothing is bound; without a player only enterFrameView is set.
     * Otherwise the player is bound at the visible image size and its render surface becomes
     * pendingView.
     */
    fun bindExitFrame() {
        val frameTransitionHost = getExitFrame() ?: return
        frameTransitionHost.enterFrameView = zoomView
        val videoView = playerView ?: return
        frameTransitionHost.setFrameView(
            videoView, mImageVisibleWidth, mImageVisibleHeight
        )
        frameTransitionHost.pendingView = ViewHelper.findVideoSurface(videoView.ijkVideoView)
    }

    /**
     * Looked up by tag on every call, so the tag is built and added at most once while it stays a
     * child; it starts GONE at the top-start corner.
     */
    fun getLiveTagView(): ViewGroup {
        val existing = findViewWithTag<ViewGroup>("slide_motion_photo_live_tag")
        if (existing != null) {
            return existing
        }
        val container = FrameLayout(context).apply {
            tag = "slide_motion_photo_live_tag"
            visibility = GONE
            background = context.getDrawable(R.drawable.bg_livephoto_tag)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.TOP
                leftMargin = StringResources.dp(12f)
                topMargin = StringResources.dp(116f)
            }
        }
        val iconView = AppCompatTextView(container.context).apply {
            text = StringResources.getString(com.welririx.libstyle.R.string.icon_live_photo)
            textSize = 16f
            setTextColor(ColorResolver.resolve(context, com.welririx.libstyle.R.color.fn_text_white))
            typeface = ResourcesCompat.getFont(context, com.welririx.libstyle.R.font.trim_icon)
        }
        val textView = AppCompatTextView(container.context).apply {
            tag = "slide_motion_photo_live_text"
            setTextColor(ColorResolver.resolve(context, com.welririx.libstyle.R.color.fn_text_white))
            textSize = 14f
        }
        val contentLayout = LinearLayout(container.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(
                StringResources.dp(8f),
                StringResources.dp(4f),
                StringResources.dp(8f),
                StringResources.dp(4f)
            )
            addView(iconView)
            addView(
                textView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = StringResources.dp(4f)
                })
        }
        container.addView(contentLayout)
        addView(container)
        return container
    }

    /**
     * Returns null when zoomView has no ViewGroup parent; reuses the cached host only while that
     * parent is unchanged.
     */
    fun getExitFrame(): FrameTransitionHost? {
        val parent = zoomView.parent as? ViewGroup ?: return null
        if (exitFrameHelper == null || exitFrameParent != parent) {
            exitFrameHelper = FrameTransitionHost(parent)
            exitFrameParent = parent
        }
        return exitFrameHelper
    }

    /**
     * The same onFinished is passed for both completion callbacks, so it runs whichever way
     * finishPlayback ends.
     */
    fun releaseLivePlayback(onFinished: () -> Unit) {
        livePlaybackDelegate.finishPlayback(true, onFinished, onFinished)
    }

    /**
     * Returns at once if an exit is running; with no player or frame host it falls back to
     * immediate release showing the still. Otherwise the frame is bound, the last frame preserved
     * and attached, playback stopped, and the exit animated; its cleanup runs clearExitFrame and
     * resetToStill.
     */
    fun playExitAnimation() {
        if (exitInProgress) return
        val playerView = playerView ?: return releaseMotionPhotoPlaybackImmediately(true)
        val frameHelper = getExitFrame() ?: return releaseMotionPhotoPlaybackImmediately(true)
        bindExitFrame()
        exitInProgress = true
        val preserveExitFrame = PreserveExitFrameTask(0, this, playerView)
        val showExitFrame: (View) -> Unit = frameHelper::attachView
        val stopPlayback = SlideMotionPhotoTask(this)
        val animateExit = AnimateExitTask(this)
        val clearExitFrame = ClearExitFrameTask(this, playerView, frameHelper)
        val onStopFinished: () -> Unit = { resetToStill() }
        (preserveExitFrame.invoke() as View?)?.let(showExitFrame)
        stopPlayback.invoke()
        animateExit.invoke(ExitCleanupCallback(clearExitFrame, onStopFinished))
    }

    /**
     * Unlike releaseVideo, this neither releases the media player nor bumps the session; it
     * restores the still, drops listeners and detaches the player view.
     */
    private fun resetToStill() {
        setStillVisibility(true)
        clearVideoListeners()
        playerView?.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(playerView)
        }
        mFragmentViewModel?.showContent()
        playerView = null
        exitInProgress = false
    }

    /**
     * Removes from lastVideo, not playerView, because that is where the listeners were registered.
     */
    fun clearVideoListeners() {
        val videoController = stateListener
        if (videoController != null) {
            lastVideo?.videoStateController?.removeStateListener(videoController)
        }
        val player = infoListener
        if (player != null) {
            lastVideo?.videoStateController?.removeOnInfoListenerList(player)
        }
        lastVideo = null
        stateListener = null
        infoListener = null
    }

    /**
     * Clears flags and listeners, invalidates the session (then again inside
     * releaseMotionPhotoPlaybackImmediately), releases and destroys the player, detaches it and
     * shows content.
     */
    fun releaseVideo() {
        playbackStarted = false
        playbackCompleted = false
        clearVideoListeners()
        invalidatePlaybackSession()
        releaseMotionPhotoPlaybackImmediately(true)
        playerView?.ijkVideoView?.release(true)
        playerView?.onDestroyVideo()
        playerView?.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(playerView)
        }
        mFragmentViewModel?.showContent()
        playerView = null
        exitInProgress = false
    }

    /**
     * Does nothing unless the item is live and previewable. Reuses playerView or builds an
     * EXO-core player, opens a new session with fresh listeners, ensures the player sits in
     * zoomView's FrameLayout at the visible image size, and posts startVideoPlayback.
     */
    fun startMotionPlayback() {
        val info = draggableImageInfo ?: return
        logSessionEvent(
            "startMotionPlayback",
            "isLive=${info.isLive()} canPreview=${info.isCanPreView()}"
        )
        if (!info.isLive() || !info.isCanPreView()) return
        val video = playerView ?: TrimVideo(
            slideDialog2.getDialogContext()
        ).apply {
            ijkVideoView.setIjkOption(
                IjkOption(
                    isHardSolution = true,
                    rotation = 0,
                    audioTrackId = 0,
                    playerType = PlayerCoreType.CORE_EXO,
                    playerHeaders = PhotoLibRequestHeaders.playerHeaders(),
                    isTrustHost = AppInitializer.httpConfig.isTrustHost
                )
            )
            videoController.setRenderType(2)
            initGestureController(context)
            requestDisallowInterceptTouchEvent(true)
            playerView = this
        }
        // New session = old + 1; the listeners and posted start below all capture this value.
        val session = playbackSession + 1
        playbackSession = session
        playerView = video
        // A different player gets a full listener cleanup; the same player only has the previous
        // listener instances removed so they do not pile up.
        if (lastVideo != video) {
            clearVideoListeners()
            lastVideo = video
        } else {
            stateListener?.let { video.videoStateController.removeStateListener(it) }
            infoListener?.let { video.videoStateController.removeOnInfoListenerList(it) }
        }
        val videoStateListener = VideoStateListener(this, video, session)
        val videoInfoListener = VideoInfoListener(this, video, session)
        video.videoStateController.setStateListener(videoStateListener)
        video.videoStateController.setOnInfoListenerList(videoInfoListener)
        stateListener = videoStateListener
        infoListener = videoInfoListener
        logSessionEvent("beginPlaybackSession", "session=$session")
        (zoomView.parent as? FrameLayout)?.let { container ->
            if (video.parent == null || video.parent !== container) {
                // Called before mImageVisibleWidth and mImageVisibleHeight are read for the new
                // layout params.
                getImageDisplaySize()
                video.parent?.let { parent ->
                    (parent as? ViewGroup)?.removeView(video)
                }
                // Index 0 places the player beneath the container's other children, including the
                // still.
                container.addView(
                    video, 0, FrameLayout.LayoutParams(mImageVisibleWidth, mImageVisibleHeight).apply {
                        gravity = Gravity.CENTER
                    })
            } else {
                // Already attached: only the size is updated to the current visible image size.
                video.layoutParams = video.layoutParams.apply {
                    width = mImageVisibleWidth
                    height = mImageVisibleHeight
                }
            }
        }
        // Cancels controller work from the previous run while keeping any captured transition
        // frame.
        releasePlayer(false)
        playbackStarted = false
        playbackCompleted = false
        playbackController.restart()
        video.seekController.seekTo(0)
        // Posted to the message queue, so the layout changes above are queued ahead of preparing
        // the video.
        post {
            startVideoPlayback(video, session)
        }
    }

    /**
     * Reached from rendering start (via a coroutine) and from STATE_PLAYING; the flag makes
     * whichever comes second a no-op. Swaps the still for video and marks the dialog as playing.
     */
    fun dispatchPlaybackStarted() {
        if (playbackStarted) {
            logSessionEvent("dispatchPlaybackStartedIfNeeded", "alreadyStarted=true")
            return
        }
        playbackStarted = true
        logSessionEvent("dispatchPlaybackStartedIfNeeded", "alreadyStarted=false")
        playbackController.cancelPending(false)
        setStillVisibility(false)
        slideDialog2.setPlaybackAction(PlaybackAction.CONTINUE)
        slideDialog2.onMotionPlaybackStarted()
        playbackController.startLoading()
    }

    /**
     * Events from a player other than playerView are logged and ignored. Rendering start dismisses
     * the drag and dispatches start; buffering start schedules a controller timeout that buffering
     * end cancels, both skipped after completion.
     */
    fun onPlayerInfo(sourceTrimVideo: TrimVideo, what: Int, extra: Int) {
        if (playerView != sourceTrimVideo) {
            logSessionEvent("ignoreStalePlayerInfo", "what=$what extra=$extra")
            return
        }
        val started = playbackStarted
        val completed = playbackCompleted
        logSessionEvent(
            "playerInfo", "what=$what extra=$extra started=$started completed=$completed"
        )
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                draggableZoomActionListener?.onDismissDrag()
                lifecycleScope.launch { dispatchPlaybackStarted() }
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                if (!playbackCompleted) {
                    slideDialog2.resetPlaybackUi()
                    slideDialog2.onMotionPlaybackPaused()
                    playbackController.scheduleTimeout()
                }
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                if (!playbackCompleted) {
                    slideDialog2.resetPlaybackUi()
                    draggableZoomActionListener?.onDismissDrag()
                    playbackController.cancelPending(true)
                }
            }

            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                pendingRotation = extra
            }

            // Rebuild the player on the IJK core unless it already uses it
            20481, 20482 -> {
                // releaseVideo nulls playerView, so the new player is assigned before
                // startMotionPlayback, which then reuses it and attaches it to the container.
                val currentVideo = playerView
                if (currentVideo != null && currentVideo.ijkVideoView.ijkOption?.playerType != PlayerCoreType.CORE_IJK) {
                    releaseVideo()
                    val context = context
                    TrimVideo(context).apply {
                        videoController.setRenderType(2)
                        ijkVideoView.setIjkOption(
                            IjkOption(
                                isHardSolution = true,
                                playerType = PlayerCoreType.CORE_IJK,
                                isTrustHost = AppInitializer.httpConfig.isTrustHost,
                                playerHeaders = PhotoLibRequestHeaders.playerHeaders()
                            )
                        )
                        initGestureController(context)
                        playerView = this
                        startMotionPlayback()
                    }
                }
            }
        }
    }

    /**
     * Drops states from a replaced player. Every state reaching the end is forwarded to the
     * dialog's onStateChanged; early returns after completion skip it.
     */
    fun onPlayerState(sourceTrimVideo: TrimVideo, state: VideoPlayState, error: VideoError?) {
        if (playerView != sourceTrimVideo) {
            logSessionEvent("ignoreStalePlayerState", "state=$state")
            return
        }
        val errorMsg = error?.msg
        val started = playbackStarted
        val completed = playbackCompleted
        logSessionEvent(
            "playerState", "state=$state error=$errorMsg started=$started completed=$completed"
        )
        when (state) {
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                // Repeated completion events return here, so the dialog is notified and the exit
                // runs once.
                if (playbackCompleted) return
                playbackCompleted = true
                slideDialog2.setPlaybackAction(PlaybackAction.RESET)
                slideDialog2.onMotionPlaybackCompleted()
                playExitAnimation()
            }

            VideoPlayState.STATE_PLAYING -> {
                playbackCompleted = false
                dispatchPlaybackStarted()
            }

            VideoPlayState.STATE_PREPARED -> {
                // Example: not original quality with videoRotation 90 applies 90; original quality
                // with videoRotation 90 and pendingRotation 270 first sets 0, then 270.
                if (videoRotation == 0) {
                    videoRotation = mFragmentViewModel?.getRotationDegrees()
                        ?: 0
                }
                val originQuality = (mFragmentViewModel?.currentQuality?.isOrigin
                    ?: true)
                if (!originQuality && videoRotation != 0) {
                    playerView?.ijkVideoView?.setPlayerRotation(videoRotation)
                } else if (originQuality) {
                    if (videoRotation != 0) {
                        playerView?.ijkVideoView?.setPlayerRotation(0)
                    }
                    if (pendingRotation != 0) {
                        playerView?.ijkVideoView?.setPlayerRotation(pendingRotation)
                    }
                }
            }

            VideoPlayState.STATE_PAUSED -> {
                if (playbackCompleted) return
                playbackController.cancelPending(false)
                slideDialog2.resetPlaybackUi()
                slideDialog2.onMotionPlaybackPaused()
                // Cleared so the next STATE_PLAYING runs dispatchPlaybackStarted again.
                playbackStarted = false
            }

            VideoPlayState.STATE_ERROR -> {
                if (playbackCompleted) return
                // Unlike pause, an error resets the controller rather than only cancelling pending
                // work.
                playbackController.reset()
                slideDialog2.resetPlaybackUi()
                slideDialog2.onMotionPlaybackPaused()
                playbackStarted = false
            }

            else -> {
            }
        }
        slideDialog2.onStateChanged(state, error)
    }

    companion object {
        const val DEFAULT_ROTATION = 0
    }

    /**
     * Routes preview requests to the view: stop through the delegate, pause, full release, loading
     * and content display, and a long-press haptic.
     */
    class MotionPhotoCallback(
        private val view: SlideMotionPhotoView,
    ) : PreviewCallbacks {
        override fun onStopRequested() {
            view.stopPlaybackAndRun(StopPlaybackAction(view))
        }

        override fun onPauseRequested() {
            view.pauseLivePlayback()
        }

        override fun onReleaseRequested() {
            view.releaseVideo()
            view.mFragmentViewModel?.showContent()
        }

        override fun onLoadingRequested() {
            view.mFragmentViewModel?.showLoading("")
        }

        override fun onHapticRequested() {
            view.zoomView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }

        override fun showContent() {
            view.mFragmentViewModel?.showContent()
        }
    }

}

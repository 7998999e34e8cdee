/*
 * Plays the video clip of a live or motion photo on top of its still image inside the draggable
 * preview. It switches between the two by alpha rather than visibility. prepareLiveVideo creates
 * or reuses a TrimVideo, bumps playbackToken, and registers listeners carrying that token. It then
 * posts prepareMotionPhoto, which resolves a path, off the main thread when needed, and starts the
 * player. Player events return through handleVideoInfo and onVideoStateChanged, which ignore any
 * view other than the current one. Completion runs startExitAnimation, which overlays a captured
 * frame, stops the player, fades the still back in and tears the video down. setupMotionPhoto also
 * preloads the clip into the shared VideoPreloader.entries map keyed by URL, and
 * releaseSpecialVideo removes that entry.
 */
package com.welririx.trimphotolib.module.preview.views.motionphoto

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import com.welririx.trimphotolib.service.interceptor.PhotoLibRequestHeaders
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.DisplayUtils
import unnamed.ExitFrameHelper
import unnamed.ExoPlayerFactory
import unnamed.LivePhotoLongPressListener
import unnamed.LivePhotoTouchListener
import unnamed.LivePlaybackDelegate
import unnamed.LiveVideoInfoListener
import unnamed.LiveVideoStateListener
import unnamed.MotionPhotoPlaybackCallbacks
import unnamed.MotionPhotoPlaybackController
import unnamed.MotionPhotoPlaybackView
import unnamed.MotionPhotoPlaybackResolver
import unnamed.NetworkConfig
import unnamed.PhotoInfoUtils
import unnamed.PhotoSpecialType
import unnamed.PreviewDialog
import unnamed.PreviewFragmentViewModel
import unnamed.PreviewType
import unnamed.RendererMode
import unnamed.VideoPreloader

class PreviewDragMotionPhotoLayout(
    context: Context,
    dialog: PreviewDialog,
    fromWhere: PreviewType
) : PreviewDragImageLayout(context, dialog, fromWhere), MotionPhotoPlaybackView {

    private val logTag: String = "PreviewDragMotion"

    /**
     * Null whenever no clip is attached, for example after an exit or a release.
     */
    override fun getVideoView(): TrimVideo? = liveVideoView

    /**
     * The video that events are checked against by identity; it is replaced by the IJK retry and
     * set to null by startExitAnimation and releaseAllVideo.
     */
    var liveVideoView: TrimVideo? = null
    /**
     * Cached together with the parent it was built for, so that getExitFrameHelper can rebuild it
     * when zoomView moves to another parent.
     */
    private var exitFrameHelper: ExitFrameHelper? = null
    private var exitFrameParent: ViewGroup? = null
    /**
     * Incremented by each prepare, immediate release and full release; callbacks and async path
     * resolution holding an older value fail isCurrentVideo and do nothing.
     */
    private var playbackToken = 0L
    /**
     * The video the two listeners below were registered on, kept apart from liveVideoView so they
     * can still be removed after liveVideoView changes.
     */
    private var listenedVideo: TrimVideo? = null
    private var stateListener: LiveVideoStateListener? = null
    private var infoListener: LiveVideoInfoListener? = null
    /**
     * Blocks a second startExitAnimation until onStopFinished or resetPlayback clears it.
     */
    private var exiting = false
    /**
     * Read from the view model only while it is 0, so the first nonzero value stays cached across
     * later prepares.
     */
    private var playerRotation = 0
    /**
     * Set by the rotation-changed info event and applied only at the next STATE_PREPARED.
     */
    private var pendingRotation = 0
    /**
     * Each lazy object gets its own PlaybackListener around this layout.
     */
    private val livePlaybackDelegate by lazy(LazyThreadSafetyMode.NONE) { LivePlaybackDelegate(PlaybackListener(this)) }
    private val playbackController by lazy(LazyThreadSafetyMode.NONE) {
        // The controller's finish hook forwards to the delegate, passing the same callback as both
        // of its last two arguments.
        MotionPhotoPlaybackController(PlaybackListener(this)) { onFinished: () -> Unit ->
            livePlaybackDelegate.finish(true, onFinished, onFinished)
        }
    }

    private fun getPreviewDialog(): PreviewDialog = mIBasePreViewDialog

    /**
     * Alpha keeps both views laid out; show=true gives zoomView 1 and the video 0, and show=false
     * the reverse.
     */
    private fun setStillVisibility(show: Boolean) {
        zoomView.alpha = if (show) 1f else 0f
        liveVideoView?.alpha = if (show) 0f else 1f
    }

    /**
     * Looks the tag up by its view tag, so it is built and added to this layout once and later
     * calls return the same view; it starts GONE until afterShow or setControlsVisible shows it.
     */
    fun getLiveTagView(): ViewGroup {
        findViewWithTag<ViewGroup>("preview_motion_photo_live_tag")?.let { return it }
        val lsv = FrameLayout(context).apply {
            tag = "preview_motion_photo_live_tag"
            visibility = GONE
            background = context.getDrawable(com.welririx.trimphotolib.R.drawable.bg_livephoto_tag)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                leftMargin = DisplayUtils.dp2px(12f)
                // Initial offset only; updateLiveTagLayout later replaces topMargin depending on
                // orientation.
                topMargin = DisplayUtils.dp2px(116f)
            }
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                setPadding(DisplayUtils.dp2px(8f), DisplayUtils.dp2px(4f), DisplayUtils.dp2px(8f), DisplayUtils.dp2px(4f))
                addView(AppCompatTextView(context).apply {
                    text = context.getString(R.string.icon_live_photo)
                    textSize = 16f
                    setTextColor(context.getColor(R.color.fn_text_white))
                    typeface = resources.getFont(R.font.trim_icon)
                })
                addView(AppCompatTextView(context).apply {
                    // Looked up by this tag in afterShow to set the label text.
                    tag = "preview_motion_photo_live_text"
                    setTextColor(context.getColor(R.color.fn_text_white))
                    textSize = 14f
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = DisplayUtils.dp2px(4f)
                })
            })
        }
        addView(lsv)
        return lsv
    }

    fun getExitFrameHelper(): ExitFrameHelper? {
        // Callers treat null as having no exit frame and skip the transition.
        val frameParent = zoomView.parent as? ViewGroup ?: return null
        if (exitFrameHelper == null || exitFrameParent !== frameParent) {
            exitFrameHelper = ExitFrameHelper(frameParent)
            exitFrameParent = frameParent
        }
        return exitFrameHelper
    }

    /**
     * Receives info events; the parameter names are used as they stand, with radomPlayVideo
     * holding the info code and radomPlayIndex its extra value.
     */
    fun handleVideoInfo(sourceTrimVideo: TrimVideo, radomPlayVideo: Int, radomPlayIndex: Int) {
        if (liveVideoView !== sourceTrimVideo) return
        when (radomPlayVideo) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // The first rendered frame swaps the still out for the video, then tells the
                // controller that loading has started.
                setStillVisibility(false)
                draggableZoomActionListener?.onDismissDrag()
                root.getImageDisplaySize()
                playbackController.startLoading()
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> pendingRotation = radomPlayIndex
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> playbackController.scheduleTimeout()
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                draggableZoomActionListener?.onDismissDrag()
                // The argument true is passed only here; the playing, paused and prepare paths
                // pass false.
                playbackController.cancelPending(true)
            }
            // The current core cannot play this clip: retry with the IJK core
            20481, 20482 -> {
                liveVideoView?.let {
                    // A failure on a view already using the IJK core is left alone, so the retry
                    // happens at most once per clip.
                    if (it.ijkVideoView.ijkOption?.playerType != PlayerCoreType.CORE_IJK) {
                        // Bumps the token, removes listeners and the old view, and nulls
                        // liveVideoView before the replacement is assigned.
                        releaseAllVideo()
                        val newVideo = TrimVideo(context).apply {
                            videoController.setRenderType(IjkVideoView.RENDER_TEXTURE_VIEW)
                            ijkVideoView.setIjkOption(
                                IjkOption(
                                    isSeekEvent = true,
                                    playerType = PlayerCoreType.CORE_IJK,
                                    isQuickError = NetworkConfig.useHttps,
                                    playerHeaders = PhotoLibRequestHeaders.playerHeaders()
                                )
                            )
                            initGestureController(context)
                            videoGestureController?.apply {
                                forbidTouch(true)
                                setLockTouch(true)
                            }
                        }
                        liveVideoView = newVideo
                        // liveVideoView is now non-null, so prepareLiveVideo reuses this view with
                        // its IJK options instead of building an EXO one.
                        prepareLiveVideo()
                    }
                }
            }
        }
    }

    /**
     * Each state is forwarded to the dialog at the end, including the ignored ones.
     */
    fun onVideoStateChanged(sourceTrimVideo: TrimVideo, state: VideoPlayState, error: VideoError?) {
        if (liveVideoView !== sourceTrimVideo) return
        when (state) {
            VideoPlayState.STATE_PREPARED -> {
                if (playerRotation == 0) {
                    playerRotation = (mFragmentViewModel as PreviewFragmentViewModel?)?.getRotationDegrees() ?: 0
                }
                // Defaults to true when there is no view model or no quality.
                val needRotate = (mFragmentViewModel as PreviewFragmentViewModel?)?.currentQuality?.isOrigin ?: true
                // With needRotate true, a cached rotation is reset to 0 and then any pending
                // rotation is applied. With needRotate false and playerRotation 90, the player is
                // set to 90. With needRotate false and playerRotation 0, nothing changes.
                when {
                    needRotate || playerRotation == 0 -> {
                        if (needRotate) {
                            if (playerRotation != 0) {
                                liveVideoView?.ijkVideoView?.setPlayerRotation(0)
                            }
                            if (pendingRotation != 0) {
                                liveVideoView?.ijkVideoView?.setPlayerRotation(pendingRotation)
                            }
                        }
                    }
                    else -> liveVideoView?.ijkVideoView?.setPlayerRotation(playerRotation)
                }
            }
            VideoPlayState.STATE_PLAYING -> {
                playbackController.cancelPending(false)
                // The screen is kept on only while playing; paused and error states clear the
                // flag.
                getPreviewDialog().getSelf().dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> startExitAnimation()
            VideoPlayState.STATE_PAUSED -> {
                playbackController.cancelPending(false)
                getPreviewDialog().getSelf().dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            VideoPlayState.STATE_ERROR -> {
                playbackController.reset()
                getPreviewDialog().getSelf().dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            else -> { /* ignore */ }
        }
        getPreviewDialog().onStateChanged(state, error)
    }

    /**
     * Both the view identity and the token must match, so a reused view from an earlier prepare
     * still fails.
     */
    fun isCurrentVideo(sourceTrimVideo: TrimVideo, expectedToken: Long): Boolean {
        return liveVideoView === sourceTrimVideo && playbackToken == expectedToken
    }

    override fun onScrollProgress(dragScale: Float) {
        super.onScrollProgress(dragScale)
        // Moves the video with the still while dragging; any positive dragScale hides the live
        // tag.
        liveVideoView?.translationY = zoomView.translationY
        getLiveTagView().alpha = if (dragScale > 0) 0f else 1f
    }

    fun playLiveWith(onPlayerStart: () -> Unit) {
        // Refreshes the exit frame views before the delegate acts, so an exit sees the current
        // video.
        syncExitFrame()
        livePlaybackDelegate.play(onPlayerStart)
    }

    fun stopLive() {
        syncExitFrame()
        livePlaybackDelegate.stop()
    }

    fun releaseMotionPhotoPlaybackImmediately(showStill: Boolean) {
        // Bumped first, so pending resolutions and listeners of the playback being stopped become
        // stale.
        playbackToken++
        // Clear the disabled gesture types of the zoom view
        launch { zoomView.zoomable.disabledGestureTypesState.emit(0) }
        liveVideoView?.videoController?.onPause()
        liveVideoView?.ijkVideoView?.mediaPlayer?.stop()
        // startExitAnimation passes false because it fades the still back in itself after the
        // frame overlay.
        if (showStill) setStillVisibility(true)
    }

    fun removeVideoFromParent() {
        (liveVideoView?.parent as? ViewGroup)?.removeView(liveVideoView)
    }

    /**
     * Leaves the video view, listeners and token untouched; clearFrame also drops any captured
     * transition frame.
     */
    fun resetPlayback(clearFrame: Boolean) {
        playbackController.cancelPending(false)
        playbackController.isActive = false
        livePlaybackDelegate.reset()
        if (clearFrame) liveVideoView?.ijkVideoView?.clearCapturedFrameForTransition()
        exiting = false
    }

    /**
     * Does nothing unless the item is live and previewable.
     */
    fun prepareLiveVideo() {
        val info = draggableImageInfo
        if (info != null && info.isLive() && info.isCanPreView()) {
            // A new view defaults to the EXO core on a texture view, with its own touch gestures
            // locked.
            val video = liveVideoView ?: TrimVideo(context).apply {
                ijkVideoView.setIjkOption(
                    IjkOption(
                        isSeekEvent = true,
                        mediaCodecMode = 0,
                        rotation = 0,
                        isQuickError = NetworkConfig.useHttps,
                        playerHeaders = PhotoLibRequestHeaders.playerHeaders(),
                        playerType = PlayerCoreType.CORE_EXO
                    )
                )
                videoController.setRenderType(IjkVideoView.RENDER_TEXTURE_VIEW)
                initGestureController(context)
                videoGestureController?.apply {
                    forbidTouch(true)
                    setLockTouch(true)
                }
                requestDisallowInterceptTouchEvent(true)
            }.also { liveVideoView = it }
            // The new token is stored and captured by the listeners and by the posted preparation.
            val token = (playbackToken + 1).also { playbackToken = it }
            liveVideoView = video
            // A different video means the old pair must be removed from the old view; with the
            // same video only the previous pair is removed, so one pair per token stays
            // registered.
            if (listenedVideo !== video) {
                releaseListeners()
                listenedVideo = video
            } else {
                stateListener?.let { video.videoStateController.removeStateListener(it) }
                infoListener?.let { video.videoStateController.removeOnInfoListenerList(it) }
            }
            val curStateListener = LiveVideoStateListener(this, video, token)
            val curInfoListener = LiveVideoInfoListener(this, video, token)
            video.videoStateController.setStateListener(curStateListener)
            video.videoStateController.setOnInfoListenerList(curInfoListener)
            stateListener = curStateListener
            infoListener = curInfoListener
            (zoomView.parent as? FrameLayout)?.let { parent ->
                if (video.parent == null || video.parent != parent) {
                    (video.parent as? ViewGroup)?.removeView(video)
                    // The view is sized to the visible image area and inserted at index 0, under
                    // the parent's other children.
                    val stageWidth = mImageVisibleWidth
                    val stageHeight = mImageVisibleHeight
                    parent.addView(
                        video,
                        0,
                        FrameLayout.LayoutParams(stageWidth, stageHeight).apply { gravity = Gravity.CENTER }
                    )
                } else {
                    video.updateLayoutParams {
                        width = mImageVisibleWidth
                        height = mImageVisibleHeight
                    }
                }
            }
            // Passes false, so a frame captured for a transition is kept.
            resetPlayback(false)
            playbackController.restart()
            video.seekController.seekTo(0)
            // Deferred to a later message; a prepare or release in between changes the token and
            // makes this call skip the source.
            post { prepareMotionPhoto(video, token) }
        }
    }

    private fun prepareMotionPhoto(sourceTrimVideo: TrimVideo, expectedToken: Long) {
        val info = draggableImageInfo ?: return
        setStillVisibility(true)
        // Three cases. A native request resolves the path asynchronously, and a blank result
        // resets the controller. With no native request, a blank videoUrl resets it. Otherwise
        // videoUrl is played if the video is still current.
        when {
            MotionPhotoPlaybackResolver.buildNativeRequest(info) != null -> {
                resolveMotionPhotoVideo(info) { videoPath ->
                    if (isCurrentVideo(sourceTrimVideo, expectedToken)) {
                        if (videoPath.isBlank()) {
                            playbackController.reset()
                        } else {
                            setVideoSource(sourceTrimVideo, videoPath)
                        }
                    }
                }
            }
            info.videoUrl.orEmpty().isBlank() -> playbackController.reset()
            isCurrentVideo(sourceTrimVideo, expectedToken) -> setVideoSource(sourceTrimVideo, info.videoUrl.orEmpty())
        }
    }

    private fun resolveMotionPhotoVideo(photoItem: PhotoItem, onResolved: (String) -> Unit) {
        launch(Dispatchers.IO) {
            // A null resolution becomes an empty string, which the caller treats as failure.
            val videoPath = MotionPhotoPlaybackResolver.resolvePhotoItemPlaybackVideo(context, photoItem)?.resolvedVideoPath.orEmpty()
            withContext(Dispatchers.Main) { onResolved(videoPath) }
        }
    }

    fun setVideoSource(trimVideo: TrimVideo, videoPath: String) {
        // The source is set, rewound to 0 and started in that order.
        trimVideo.videoController.setVideoPath(videoPath)
        trimVideo.seekController.seekTo(0)
        trimVideo.videoController.onStart()
    }

    fun startExitAnimation() {
        if (exiting) return
        // With no video or no frame helper there is nothing to transition, so playback stops and
        // the still is shown at once.
        val sourceVideo = liveVideoView ?: run {
            releaseMotionPhotoPlaybackImmediately(true)
            return
        }
        val exitFrame = getExitFrameHelper() ?: run {
            releaseMotionPhotoPlaybackImmediately(true)
            return
        }
        syncExitFrame()
        // Set only after both guards pass, so the early returns leave it false.
        exiting = true
        val preserveExitFrame: () -> View? = { sourceVideo.ijkVideoView.captureCurrentFrameViewForTransition() }
        val showExitFrame: (View) -> Unit = exitFrame::showExitFrame
        val stopPlayback: () -> Unit = { releaseMotionPhotoPlaybackImmediately(false) }
        val animateExit: (() -> Unit) -> Unit = { onEnd ->
            zoomView.animate().alpha(1f).withEndAction { onEnd() }.start()
        }
        val clearExitFrame: () -> Unit = {
            sourceVideo.ijkVideoView.clearCapturedFrameForTransition()
            exitFrame.clear()
        }
        val onStopFinished: () -> Unit = {
            setStillVisibility(true)
            releaseListeners()
            removeVideoFromParent()
            (mFragmentViewModel as PreviewFragmentViewModel?)?.showContent()
            liveVideoView = null
            exiting = false
        }
        // The frame is captured and shown before playback stops, so the overlay holds the last
        // played image while the player stops.
        preserveExitFrame()?.let { showExitFrame(it) }
        stopPlayback()
        // The still fades to alpha 1 under the overlay; the overlay is cleared and the view torn
        // down only when that animation ends.
        animateExit {
            clearExitFrame()
            onStopFinished()
        }
    }

    override fun stopMotionPhoto() {
        startExitAnimation()
    }

    override fun onAlphaChanged(alpha: Int) {
        super.onAlphaChanged(alpha)
        // The tag is visible only at full alpha 255 and hidden for any lower alpha.
        getLiveTagView().alpha = if (alpha < 255) 0f else 1f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupMotionPhoto() {
        super.setupMotionPhoto()
        zoomView.apply {
            setOnViewLongPressListener(LivePhotoLongPressListener(this@PreviewDragMotionPhotoLayout))
            setOnTouchListener(LivePhotoTouchListener(this@PreviewDragMotionPhotoLayout))
        }
        val info = draggableImageInfo ?: return
        val url = info.videoUrl ?: return
        if (PhotoSpecialType.isLivePhoto(draggableImageInfo?.photoDetail?.specialType)) {
            // Preload the clip so that the first playback starts quickly
            val client = NetworkConfig.newClientBuilder().build()
            synchronized(VideoPreloader.entries) {
                // A URL that is already preloaded returns from the whole method, after the
                // listeners have been installed.
                if (VideoPreloader.entries.containsKey(url)) return
            }
            val player = ExoPlayerFactory.createPlayer(context, ExoPlayerFactory.PlayerConfig(client, true, decoderMode = RendererMode.AUTO, bufferConfig = null))
            var prepared = false
            // Runs after 5000 ms and, unless STATE_READY was seen, removes the entry and releases
            // the player.
            val timeoutTask = Runnable {
                if (!prepared) {
                    synchronized(VideoPreloader.entries) { VideoPreloader.entries.remove(url) }
                    player.release()
                }
            }
            val listener = object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) prepared = true
                }
            }
            synchronized(VideoPreloader.entries) {
                // Registered before prepare so that releaseSpecialVideo can cancel the timeout and
                // release the player at any point.
                VideoPreloader.entries[url] = VideoPreloader.Entry(player, listener, timeoutTask)
            }
            VideoPreloader.handler.postDelayed(timeoutTask, 5000L)
            player.addListener(listener)
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
        }
    }

    override fun clear() {
        super.clear()
        releasePlayback()
    }

    override fun getMotionPhotoPlaybackView(): MotionPhotoPlaybackView = this

    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        // The tag layout is refreshed 100 ms after the configuration change rather than at once.
        postDelayed({ updateLiveTagLayout() }, 100L)
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before detaching, so the view stops reporting to this layout.
        releaseListeners()
        super.onDetachedFromWindow()
    }

    override fun setControlsVisible(visible: Boolean, isLock: Boolean) {
        super.setControlsVisible(visible, isLock)
        // Shown only when the controls are hidden and the item is live.
        getLiveTagView().visibility = if (visible || draggableImageInfo?.isLive() != true) GONE else VISIBLE
    }

    override fun afterShow() {
        super.afterShow()
        val info = draggableImageInfo
        if (info != null && info.isLive()) {
            getLiveTagView().apply {
                visibility = VISIBLE
                alpha = 1f
                (requireNotNull(findViewWithTag<View>("preview_motion_photo_live_text")) as AppCompatTextView).apply {
                    // iOS-style live items get the ios_live label and every other live item gets
                    // motion_live.
                    val isIosLiveType = draggableImageInfo?.photoDetail?.let { PhotoInfoUtils.isIosLivePhoto(it) } == true
                    text = DisplayUtils.getString(
                        if (isIosLiveType) com.welririx.trimphotolib.R.string.ios_live
                        else com.welririx.trimphotolib.R.string.motion_live
                    )
                }
            }
        }
    }

    override fun onLayoutPrepared() {
        // Clears the captured frame and detaches the view but keeps liveVideoView, so the next
        // prepareLiveVideo reuses and re-adds it.
        resetPlayback(true)
        setStillVisibility(true)
        removeVideoFromParent()
    }

    override fun releaseSpecialVideo() {
        super.releaseSpecialVideo()
        releasePlayback()
        // Stops here when there is no video URL, after playback has already been released.
        val url = draggableImageInfo?.videoUrl ?: return
        if (PhotoSpecialType.isLivePhoto(draggableImageInfo?.photoDetail?.specialType)) {
            // Drop the preloaded player of this clip
            synchronized(VideoPreloader.entries) {
                // The entry is removed under the lock, its timeout is cancelled, and its player is
                // released.
                val entry = VideoPreloader.entries.remove(url)
                if (entry != null) {
                    VideoPreloader.handler.removeCallbacks(entry.timeoutTask)
                    val player = entry.player
                    player.removeListener(entry.listener)
                    player.release()
                }
            }
        }
    }

    /**
     * Resizes an attached video to the visible image area. The tag sits 92 dp plus the status bar
     * height from the top in portrait, and 72 dp in any other orientation.
     */
    fun updateLiveTagLayout() {
        if (liveVideoView?.parent != null) {
            liveVideoView?.updateLayoutParams {
                width = mImageVisibleWidth
                height = mImageVisibleHeight
            }
        }
        val isPort = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        (getLiveTagView().layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = if (isPort) DisplayUtils.dp2px(92f) + DisplayUtils.getStatusBarHeight() else DisplayUtils.dp2px(72f)
        }.let {
            getLiveTagView().layoutParams = it
        }
    }

    fun syncExitFrame() {
        val exitFrame = getExitFrameHelper() ?: return
        // The enter view is set even when no video exists; the frame view and captured frame need
        // one.
        exitFrame.enterFrameView = zoomView
        val video = liveVideoView ?: return
        exitFrame.setFrameView(video, mImageVisibleWidth, mImageVisibleHeight)
        exitFrame.videoFrame = video.ijkVideoView.captureCurrentFrameViewForTransition()
    }

    /**
     * Drops listeners and bumps the token before stopping and destroying the view, so no late
     * event from it reaches this layout.
     */
    fun releaseAllVideo() {
        releaseListeners()
        playbackToken++
        releaseMotionPhotoPlaybackImmediately(true)
        liveVideoView?.ijkVideoView?.release(true)
        liveVideoView?.onDestroyVideo()
        // Runs while liveVideoView is still set, since removeVideoFromParent finds the view
        // through it.
        removeVideoFromParent()
        (mFragmentViewModel as PreviewFragmentViewModel?)?.showContent()
        liveVideoView = null
        exiting = false
    }

    /**
     * Removes the listeners from the video they were registered on, which can differ from
     * liveVideoView.
     */
    fun releaseListeners() {
        listenedVideo?.apply {
            stateListener?.let { videoStateController?.removeStateListener(it) }
            infoListener?.let { videoStateController?.removeOnInfoListenerList(it) }
        }
        listenedVideo = null
        stateListener = null
        infoListener = null
    }

    override fun releasePlayback() {
        // Resets the controllers and the captured frame before the full teardown.
        resetPlayback(true)
        releaseAllVideo()
    }

    /**
     * Adapts the controller and delegate callbacks to this layout and its view model; loading is
     * shown with an empty message.
     */
    private class PlaybackListener(
        private val playback: PreviewDragMotionPhotoLayout
    ) : MotionPhotoPlaybackCallbacks {
        override fun showLoading() {
            (playback.mFragmentViewModel as PreviewFragmentViewModel?)?.showLoading("")
        }

        override fun showContent() {
            (playback.mFragmentViewModel as PreviewFragmentViewModel?)?.showContent()
        }

        override fun playLive() {
            // Content replaces the loading state once the player reports a start.
            playback.playLiveWith {
                (playback.mFragmentViewModel as PreviewFragmentViewModel?)?.showContent()
            }
        }

        override fun release() {
            // Full teardown, then the loading state is cleared.
            playback.releaseAllVideo()
            (playback.mFragmentViewModel as PreviewFragmentViewModel?)?.showContent()
        }

        override fun stopLive() {
            playback.stopLive()
        }

        override fun performHaptic() {
            playback.zoomView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}

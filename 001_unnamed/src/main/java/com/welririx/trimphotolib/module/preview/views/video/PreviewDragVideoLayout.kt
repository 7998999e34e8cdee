/*
 * Plays the previewed item's video inside the draggable zoom preview. The player sits in the same
 * container as the still image, and the two are swapped by alpha once the first frame renders.
 * preparePlayback is the single entry for starting, pausing, resuming or restarting a stream: it
 * reuses or rebuilds the TrimVideo held by playerHolder, registers this layout as its state, seek
 * and info listener, and posts the start. Player callbacks drive loading, rotation, control
 * visibility and a per-session list of timestamped metrics. When a session completes, fails or
 * stops, reportPlaybackSession turns those metrics and the last buffer stats into a
 * network-quality snapshot, logs and saves it, then clears the session.
 */
package com.welririx.trimphotolib.module.preview.views.video

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.RePlayParam
import com.welririx.trimphotolib.databinding.LayoutPreviewVideoBinding
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity
import com.welririx.trimphotolib.module.panorama.PanoramaVideoParams
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.launch
import unnamed.launch
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.MetricEntry
import unnamed.PlayerControl
import unnamed.IBasePreViewDialog
import unnamed.PreviewType
import unnamed.VideoPlaybackSession
import unnamed.VideoNetworkSnapshot
import unnamed.Confidence
import unnamed.QualityRecommender
import unnamed.VideoQualityViewModel
import unnamed.TrimVideoPlayer
import unnamed.StringResources
import unnamed.AlbumPrefs
import unnamed.CommonDialog
import unnamed.VideoMacroBlockTip
import unnamed.showTips
import unnamed.TrimLogger
import unnamed.NetworkQuality
import unnamed.NetworkQualityRater
import unnamed.PlaybackReportFormatter
import java.util.ArrayList

/**
 * 拖拽预览布局（视频版）
 */
open class PreviewDragVideoLayout(
    context: Context,
    mIBasePreViewDialog: IBasePreViewDialog,
    fromWhere: PreviewType
) : PreviewDragImageLayout(context, mIBasePreViewDialog, fromWhere),
    PlayerControl,
    IVideoStateListener,
    ISeekControllerListener, IMediaPlayer.OnInfoListener {

    /**
     * Inflates the layout straight into this view (attachToRoot is true) and binds to it; the seek
     * bar's own padding is zeroed so the bar is not inset inside its container.
     */
    val mBinding: LayoutPreviewVideoBinding = LayoutPreviewVideoBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_preview_video, this, true)
    ).also {
        it.seekBar.setPadding(0, 0, 0, 0)
    }

    /** Trim 播放器包装，持有当前 TrimVideo 及内核配置。 */
    private val playerHolder = TrimVideoPlayer(context)

    /**
     * Gate for the play and quality controls in updateControls; taken from the host on attach,
     * forced true by afterShow, and overwritten by setLoading.
     */
    private var videoEnabled = false

    /** 进度条默认 paddingBottom 缓存 */
    private var cachedPaddingBottom: Int? = null
    /**
     * Bottom padding used while a positive margin is applied, 10dp in pixels; at density 2.75 this
     * is 27.5, truncated to 27.
     */
    private val defaultPaddingBottom: Int = (resources.displayMetrics.density * 10f).toInt()

    /**
     * Last state seen by onStateChanged; updateControls shows the progress bar only for playing,
     * paused or completed, and resetState puts it back to null.
     */
    private var playState: VideoPlayState? = null

    /** 进行中的播放会话，null 表示当前没有待上报的会话 */
    private var playbackSession: VideoPlaybackSession? = null

    /** TCP 传输速度快照，取自 VideoBitrateController */
    private var tcpSpeed: Long? = null

    /** 缓冲时长快照 */
    private var cachedDuration: Long? = null

    /** 缓冲大小快照 */
    private var cachedSize: Long? = null

    /** 播放器通过 MEDIA_INFO_VIDEO_ROTATION_CHANGED 上报的旋转角度 */
    private var playerRotation: Int = 0

    /** 片源旋转角度，准备完成时从 ViewModel 读取 */
    private var sourceRotation: Int? = null

    /** 暂停前是否在播放 */
    private var wasPlayingBeforePause = false

    /**
     * Set on the first rendered frame and cleared each time a stream starts; while it is false,
     * buffering end and STATE_PLAYING leave the loading indicator up, so it stays until there is a
     * picture.
     */
    private var renderingStarted = false

    /**
     * Guard for showLoading and hideLoading, so repeated calls neither re-run updateControls nor
     * notify the view model again.
     */
    private var loading = false

    /**
     * Log tag for the playback report written in reportPlaybackSession.
     */
    private val tag2 = "PreviewDragVideoLayout"

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The host decides whether controls start enabled; afterShow later forces them on.
        videoEnabled = mIBasePreViewDialog.getPreviewHost().isVideoControlEnabled()
        updateControls()
    }

    final override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The new layout is not measured yet after a configuration change, so the margin is reset
        // on a posted callback; passing 0 restores the cached original bottom padding.
        post { updateProgressMargin(0) }
    }

    /**
     * 拉新方法：每次需要发起拉流播放时，入口统一到这里。
     */
    fun preparePlayback(
        trimVideo: TrimVideo = getOrCreateTrimVideo(),
        playLink: String = draggableImageInfo?.videoUrl.orEmpty(),
        forceRecreate: Boolean = false,
        playPath: VideoPlaybackSession? = null
    ) {
        // The parameter is replaced when the player is rebuilt, hence the local var. The playLink
        // parameter shadows the stored property: the argument is what reaches startVideoPlayback,
        // while the property takes it only when it is not blank.
        var trimVideo = trimVideo
        val player = playerHolder
        val info = draggableImageInfo
        // Items that report they cannot be previewed are ignored; a null info does not block
        // playback.
        if (info != null && !info.isCanPreView()) return
        if (!playLink.isBlank()) {
            this.playLink = playLink
        }

        // Read before any release, so needPrepare below reflects the state of the previous player.
        val curState = player.player?.videoStateController?.videoPlayState

        val recreate = forceRecreate

        // Rebuild path: the old player is released and a fresh TrimVideo is built from the current
        // config, the same steps as getOrCreateTrimVideo. sourceRotation is cleared so
        // STATE_PREPARED reads it again. The new view has no parent, so it always goes through the
        // attach code below.
        if (recreate) {
            sourceRotation = null
            player.release2()
            trimVideo = TrimVideo(player.context).also {
                it.ijkVideoView.ijkOption = TrimVideoPlayer.buildIjkOption(player.config)
                it.videoController.setRenderType(2)
                it.initGestureController(it.context)
                bindVideoListeners(it)
            }
            player.player = trimVideo
        } else {
            // 视频视图非重建，每次都需要重新绑定一遍监听
            bindVideoListeners(trimVideo)
        }

        // 无需重建且播放视图已添加时，直接控制播放/暂停
        if (!recreate && trimVideo.parent != null) {
            // Toggle on an attached view: a playing stream pauses, a completed or idle one
            // restarts from scratch, and any other state resumes.
            if (trimVideo.isPlaying) {
                // 播放中，实现视频暂停控制
                trimVideo.videoController.onPause()
            } else if (trimVideo.videoStateController.videoPlayState == VideoPlayState.STATE_PLAYBACK_COMPLETED || trimVideo.videoStateController.videoPlayState == VideoPlayState.STATE_IDLE) {
                // 已经播放完成，重新开始播放或者已经位于 STATE_IDLE 状态，需要重新拉流播放
                playPath?.let {
                    // A new session starts only when the caller supplies one; metrics from an
                    // earlier session are dropped first, so the report covers just this run.
                    playbackSession = playPath
                    playbackMetrics.clear()
                    // 记录开始播放的时间点
                    addPlaybackMetric(
                        MetricEntry.PlayRequested(
                            System.currentTimeMillis()
                        )
                    )
                }
                showLoading()
                startVideoPlayback(trimVideo, playLink)
            } else {
                // 暂停中， 实现视频暂停控制恢复
                showLoading()
                trimVideo.videoController.onStart()
            }
            // The view is already in place, so attaching and seek bar binding are skipped.
            return
        }

        // 需要重新拉流时，开始新的播放会话
        val needPrepare =
            recreate || player.player == null || curState == VideoPlayState.STATE_PLAYBACK_COMPLETED || curState == VideoPlayState.STATE_IDLE
        // Example: a first play with no player gives needPrepare true, and so does a forced
        // rebuild even if the old player was playing; without a supplied session, metrics are not
        // reset.
        if (needPrepare && playPath != null) {
            playbackSession = playPath
            playbackMetrics.clear()
            addPlaybackMetric(MetricEntry.PlayRequested(System.currentTimeMillis()))
        }

        // 在缩放容器内添加视频播放视图
        val zoomContainer = zoomView.parent as? FrameLayout
        // The player goes in at index 0 of the zoom view's own parent, so it draws beneath the
        // zoom view and is seen only once setZoomVisibility(false) drops the zoom view's alpha. If
        // it is already there, only its size is refreshed to the visible image size.
        if (zoomContainer != null) {
            if (trimVideo.parent != null && trimVideo.parent == zoomContainer) {
                trimVideo.layoutParams.let {
                    it.width = mImageVisibleWidth
                    it.height = mImageVisibleHeight
                    trimVideo.layoutParams = it
                }
            } else {
                // A view can have only one parent, so the player is detached from any other
                // container before it is added.
                trimVideo.parent?.let { parent ->
                    (parent as? ViewGroup)?.removeView(trimVideo)
                }
                zoomContainer.addView(trimVideo, 0, FrameLayout.LayoutParams(mImageVisibleWidth, mImageVisibleHeight).also {
                    it.gravity = Gravity.CENTER
                })
            }
        }

        // 将进度条绑定到当前 TrimVideo 的 seekController
        val seekController = trimVideo.seekController
        // Bound on every pass through here, because a rebuilt TrimVideo brings its own seek
        // controller.
        seekController.setSeekBar(mBinding.seekBar)
        showLoading()
        // Deferred to a posted callback so the start runs after the view has been added in this
        // pass.
        post { startVideoPlayback(trimVideo, playLink) }
    }

    final override fun showPhoto(
        paramsInfo: PhotoItem,
        zoomCallback: DraggableZoomCore.ZoomCallback?,
        isHeifPhoto: Boolean
    ) {
        // Controls are refreshed after the base class shows the item, so panorama items lose play,
        // quality and progress.
        super.showPhoto(paramsInfo, zoomCallback, isHeifPhoto)
        updateControls()
    }

    final override fun showMotionPhoto(
        paramsInfo: PhotoItem,
        zoomCallback: DraggableZoomCore.ZoomCallback?,
        isHeifPhoto: Boolean
    ) {
        super.showMotionPhoto(paramsInfo, zoomCallback, isHeifPhoto)
        updateControls()
    }

    final override fun afterShow() {
        super.afterShow()
        // Controls are enabled unconditionally once the preview has finished showing.
        videoEnabled = true
        updateControls()
    }

    final override fun replay(params: RePlayParam) {
        // The core and start position are applied first, because the forced rebuild builds its
        // player options from playerHolder's config.
        configurePlayerCore(params.timeStamp)
        val playLink = params.playLink ?: ""
        preparePlayback(
            forceRecreate = true,
            playLink = playLink
        )
    }

    final override fun clear() {
        super.clear()
        // The base clear is followed by a full stop, so an open session is reported with a Stopped
        // entry.
        resetState()
    }

    /**
     * False when no player exists yet.
     */
    final override fun isPlaying(): Boolean = playerHolder.player?.isPlaying ?: false

    final override fun setLoading(loading: Boolean) {
        videoEnabled = loading
        updateControls()
    }

    final override fun updateThumbnailStatusView() {
        updateControls()
    }

    final override fun onLayoutPrepared() {
        // 恢复缩放视图和图片为不透明
        setZoomVisibility(true)
        (playerHolder.player?.parent as? ViewGroup)?.removeView(playerHolder.player)
    }

    final override fun setControlsVisible(visible: Boolean, animate: Boolean) {
        super.setControlsVisible(visible, animate)
        // Showing the overlay hides the progress bar and pauses, remembering whether playback was
        // running; hiding it resumes only in that case. Example: a paused video stays paused after
        // the overlay is shown and hidden.
        if (visible) {
            mBinding.layoutProgress.visibility = View.GONE
        }
        val trimVideo = playerHolder.player ?: return
        if (visible) {
            wasPlayingBeforePause = trimVideo.isPlaying
            trimVideo.videoController.onPause()
        } else if (wasPlayingBeforePause) {
            trimVideo.videoController.onStart()
            updateControls()
        }
    }

    override fun getVideoPlaybackView(): PlayerControl = this

    override fun getVideoView(): TrimVideo? = playerHolder.player

    final override fun pause() {
        playerHolder.player?.videoController?.onPause()
    }

    final override fun play() {
        val videoPlayer = getOrCreateTrimVideo()
        // A player with no parent has never been placed in the zoom container, so the full
        // preparePlayback path runs; otherwise playback just resumes.
        if (videoPlayer.parent == null) {
            // first show Preview
            preparePlayback(trimVideo = videoPlayer)
        } else {
            // show again
            videoPlayer.videoController.onStart()
        }
    }

    final override fun openPanoramaImage(anchor: View) {
        // Returns quietly when the link is missing or blank, or when there is no photo detail.
        val videoUrl = draggableImageInfo?.videoUrl?.let { raw ->
            if (raw.isBlank()) null else raw
        } ?: return
        val photoDetail = draggableImageInfo?.photoDetail ?: return
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // The start point is the anchor's centre in window coordinates; an anchor at (100, 200)
        // sized 40×60 gives (120, 230).
        val startX = location[0] + anchor.width / 2
        val startY = location[1] + anchor.height / 2
        val params = PanoramaVideoParams(
            videoUrl,
            photoDetail.id,
            photoDetail.fileSize,
            photoDetail.mediaDuration,
            photoDetail.width,
            photoDetail.height,
            0L,
            startX,
            startY
        )
        val intent = Intent(context, PanoramaVideoActivity::class.java).apply {
            putExtra("panorama_video_params", params)
        }
        context.startActivity(intent)
    }

    final override fun seekTo(progress: Long) {
        // The position is narrowed to Int for the seek controller.
        playerHolder.player?.seekController?.seekTo(progress.toInt())
    }

    private fun getOrCreateTrimVideo(): TrimVideo {
        val player = playerHolder
        // The held player is reused, with its listeners rebound on each call; otherwise whatever
        // the holder still has is released and a new TrimVideo is built from the current config.
        player.player?.let {
            bindVideoListeners(it)
            return it
        }
        player.release2()
        val video = TrimVideo(player.context)
        video.ijkVideoView.ijkOption = TrimVideoPlayer.buildIjkOption(player.config)
        video.videoController.setRenderType(2)
        video.initGestureController(video.context)
        bindVideoListeners(video)
        player.player = video
        return video
    }

    final override fun syncProgress(videoProgress: Int, secondaryProgress: Int) {
        mBinding.seekBar.progress = videoProgress
        mBinding.seekBar.secondaryProgress = secondaryProgress
    }

    final override fun syncTime(
        currentTime: Long,
        totalTime: Long,
        positionStr: String?,
        durationStr: String?
    ) {
        // Only the preformatted strings are shown; the numeric times are not used here.
        mBinding.tvTotalTime.text = durationStr
        mBinding.tvPosition.text = positionStr
    }

    final override fun onZoomReset() {
        super.onZoomReset()
        // Resetting the zoom also stops playback and clears all playback state.
        resetState()
    }

    final override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            // First frame: buffer stats are captured, the metric that reportPlaybackSession uses
            // for start time is recorded, and the thumbnail gives way to the video.
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                collectPlayerStats()
                addPlaybackMetric(MetricEntry.FirstFrameRendered(System.currentTimeMillis()))
                renderingStarted = true
                setZoomVisibility(false)
                hideLoading()
            }

            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                // Kept for STATE_PREPARED, which applies it only for origin quality.
                playerRotation = extra
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                // Every buffering start is recorded; those after the first frame count as stalls
                // in the report.
                addPlaybackMetric(MetricEntry.BufferingStarted(System.currentTimeMillis()))
                showLoading()
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                collectPlayerStats()
                addPlaybackMetric(MetricEntry.BufferingEnded(System.currentTimeMillis()))
                if (renderingStarted) hideLoading()
            }

            // These two codes both switch to the IJK core, and fallbackToIjk ignores them once the
            // core is already IJK.
            20481 -> {
                TrimLogger.getInstance().i("MEDIA_INFO_MISSING_AUDIO onInfo: fallback to IJK")
                fallbackToIjk()
            }

            20482 -> {
                TrimLogger.getInstance().i("MEDIA_INFO_MISSING_VIDEO onInfo: fallback to IJK")
                fallbackToIjk()
            }
        }
        // Returns false for every code.
        return false
    }

    fun fallbackToIjk() {
        val player = playerHolder
        // Restarts the current stream on the IJK core at the current position, with the origin
        // flag false and the current quality's bitrate, or 0 when it is unknown.
        val trimVideo = player.player ?: return
        // 兜底：仅在非 IJK 内核时切换到 IJK
        if (trimVideo.ijkVideoView.ijkOption?.playerType == PlayerCoreType.CORE_IJK) return

        // playLink 为空时从 ViewModel 兜底
        val currentPlayLink = playLink.takeIf { !it.isBlank() }
            ?: (mFragmentViewModel as VideoQualityViewModel?)?.currentPlayLink.orEmpty()
        // Without a link there is nothing to replay, so the current player is left as it is.
        if (currentPlayLink.isBlank()) return

        // Read before the rebuild releases the player; it becomes the start position of the new
        // config.
        val position = trimVideo.seekController.currentPosition
        player.applyConfig(
            TrimVideoPlayer.PlaybackConfig(
                PlayerCoreType.CORE_IJK,
                false,
                (mFragmentViewModel as VideoQualityViewModel?)?.currentQuality?.bitrate ?: 0L,
                position.toLong(),
            )
        )
        sourceRotation = null
        preparePlayback(forceRecreate = true, playLink = currentPlayLink)
    }

    final override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        this.playState = state
        when (state) {
            VideoPlayState.STATE_PREPARED -> {
                // Source rotation is read from the view model once per player build, 0 when
                // unknown; rebuilds set it back to null.
                if (sourceRotation == null) {
                    sourceRotation = (mFragmentViewModel as VideoQualityViewModel?)?.getRotationDegrees() ?: 0
                }
                val degree = sourceRotation ?: 0
                // Origin is assumed when there is no view model or quality. Cases: non-origin at
                // 90 sets 90 and stops; origin at 90 sets 0 and then applies the player's reported
                // angle, for example 270; non-origin at 0 changes nothing.
                val isOrigin = (mFragmentViewModel as VideoQualityViewModel?)?.currentQuality?.isOrigin ?: true
                // 非原画且片源带角度时，将角度设置给播放器
                if (!isOrigin && degree != 0) {
                    playerHolder.player?.ijkVideoView?.setPlayerRotation(degree)
                    return
                }
                // 如果原画，并且角度不等于0，需要矫正为0
                if (isOrigin) {
                    if (degree != 0) {
                        playerHolder.player?.ijkVideoView?.setPlayerRotation(0)
                    }
                    // 播放器上报了旋转角度时，使用该角度
                    if (playerRotation != 0) {
                        playerHolder.player?.ijkVideoView?.setPlayerRotation(playerRotation)
                    }
                }
            }

            VideoPlayState.STATE_PLAYING -> {
                // The video is shown and the controls are refreshed; loading hides only once the
                // first frame has rendered.
                mBinding.tvPlay.text = StringResources.getString(com.welririx.libstyle.R.string.icon_pause)
                setZoomVisibility(false)
                if (renderingStarted) hideLoading()
                updateControls()
            }

            VideoPlayState.STATE_PAUSED,
            VideoPlayState.STATE_ERROR -> {
                // An error closes the session with a Failed entry and reports it; a pause only
                // switches the icon and brings the thumbnail back over the video.
                if (state == VideoPlayState.STATE_ERROR) {
                    collectPlayerStats()
                    addPlaybackMetric(MetricEntry.Failed(System.currentTimeMillis()))
                    reportPlaybackSession()
                    hideLoading()
                }
                mBinding.tvPlay.text = StringResources.getString(com.welririx.libstyle.R.string.icon_play_fill)
                setZoomVisibility(true)
                updateControls()
            }

            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                // Completion reports the session first, so the stopLegacyVideoPlayback call at the
                // end finds no session and adds no Stopped entry. The bar is then set to 100 and
                // the position text to the total time.
                collectPlayerStats()
                addPlaybackMetric(MetricEntry.Completed(System.currentTimeMillis()))
                reportPlaybackSession()
                mBinding.seekBar.progress = 100
                mBinding.tvPosition.text = mBinding.tvTotalTime.text
                mBinding.tvPlay.text = StringResources.getString(com.welririx.libstyle.R.string.icon_play_fill)
                updateControls()
                stopLegacyVideoPlayback()
            }

            else -> Unit
        }
    }

    fun stopLegacyVideoPlayback() {
        // Ends playback. An open session gets a Stopped entry and is reported, the zoomable's
        // disabledGestureTypesState receives 0 on a coroutine, the thumbnail is shown, loading is
        // hidden and the player is released. With no session, nothing is reported.
        collectPlayerStats()
        playbackSession?.let {
            addPlaybackMetric(MetricEntry.Stopped(System.currentTimeMillis()))
            reportPlaybackSession()
        }
        launch {
            zoomView.zoomable.disabledGestureTypesState.emit(0)
        }
        setZoomVisibility(true)
        hideLoading()
        playerHolder.release2()
    }

    fun updateProgressMargin(bottomMargin: Int) {
        fun View.ensureDefaultPaddingCommitted(paddingBottom: Int) {
            if (this.paddingBottom != paddingBottom) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
        }

        val progressContainer = mBinding.layoutProgress
        // The first call caches the container's padding as the original, and every later call
        // restores from this cache.
        val container = cachedPaddingBottom ?: progressContainer.paddingBottom.also {
            cachedPaddingBottom = it
        }
        // Without FrameLayout params there is nothing to adjust.
        val params = progressContainer.layoutParams as? FrameLayout.LayoutParams ?: return
        // Negative margins clamp to 0. A positive margin switches the padding to
        // defaultPaddingBottom, and 0 restores the original. Example at density 2.75: margin 48
        // gives margin 48 and padding 27; a later -5 gives margin 0 and the original padding.
        val newMargin = if (bottomMargin < 0) 0 else bottomMargin
        val container2 = if (newMargin > 0) {
            defaultPaddingBottom
        } else {
            container
        }
        if (progressContainer.paddingBottom == container2) {
            // paddingBottom 未变化，只在 margin 变化时更新
            if (params.bottomMargin != newMargin) {
                params.bottomMargin = newMargin
                progressContainer.layoutParams = params
            }
            return
        }

        // paddingBottom 变化时，同时更新 margin 及 paddingBottom
        params.bottomMargin = newMargin
        progressContainer.layoutParams = params
        progressContainer.ensureDefaultPaddingCommitted(container2)
    }

    private fun setZoomVisibility(visible: Boolean) {
        // Cross-fades by alpha alone: the thumbnail and the player are never both opaque, and
        // neither view's visibility or layout changes.
        zoomView.alpha = if (visible) 1f else 0f
        playerHolder.player?.alpha = if (visible) 0f else 1f
    }

    /**
     * 绑定播放控制监听器到 TrimVideo。
     */
    fun bindVideoListeners(trimVideo: TrimVideo) {
        // Each call registers this layout again; preparePlayback and getOrCreateTrimVideo call it
        // every time they use a player.
        trimVideo.videoStateController.setStateListener(this)
        trimVideo.seekController.setOnSeekListener(this)
        trimVideo.videoStateController.setOnInfoListenerList(this)
        // 禁止父布局拦截触摸事件
        trimVideo.requestDisallowInterceptTouchEvent(true)
    }

    /** 停止播放并重置播放控制状态 */
    fun resetState() {
        // The stop comes first so that an open session is reported; then every per-stream field
        // and label returns to its initial value, the stored link included.
        stopLegacyVideoPlayback()
        playState = null
        wasPlayingBeforePause = false
        renderingStarted = false
        playerRotation = 0
        sourceRotation = null
        playLink = ""
        mBinding.seekBar.progress = 0
        mBinding.seekBar.secondaryProgress = 0
        mBinding.tvPosition.text = ""
        mBinding.tvTotalTime.text = ""
        mBinding.tvPlay.text = StringResources.getString(com.welririx.libstyle.R.string.icon_play_fill)
        updateControls()
    }

    fun showLoading() {
        // The flag makes this idempotent, so the view model is told once per transition.
        if (loading) return
        this.loading = true
        updateControls()
        (mFragmentViewModel as VideoQualityViewModel?)?.showLoading("")
    }

    fun hideLoading() {
        // Mirrors showLoading: it acts only when loading is currently set.
        if (!loading) return
        this.loading = false
        updateControls()
        (mFragmentViewModel as VideoQualityViewModel?)?.showContent()
    }

    fun startVideoPlayback(videoPath: TrimVideo, playLink: String) {
        // A blank link only hides loading.
        if (playLink.isBlank()) {
            hideLoading()
            return
        }
        // The first-frame flag is cleared and the thumbnail shown again, so nothing from the old
        // stream appears until the new one renders; then the path is set, the position sought to 0
        // and playback started.
        renderingStarted = false
        setZoomVisibility(true)
        videoPath.videoController.setVideoPath(playLink)
        videoPath.seekController.seekTo(0)
        videoPath.videoController.onStart()
    }

    /** 根据当前状态刷新控件显示 */
    fun updateControls() {
        // Panorama videos get no play, quality or progress controls. Example: enabled, not
        // loading, thumbnail status hidden and paused shows all three; the same while loading
        // hides only the play button.
        val info = draggableImageInfo
        if (info?.isPanoramaVideo() == true) {
            mBinding.tvPlay.visibility = View.GONE
            mBinding.tvQuality.visibility = View.GONE
            mBinding.layoutProgress.visibility = View.GONE
            return
        }
        val controlsVisible = videoEnabled && !loading && !isThumbnailStatusVisible()

        mBinding.tvPlay.visibility = if (controlsVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mBinding.tvQuality.visibility = if (videoEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 进度条仅在播放中/暂停/播放完成时显示
        val progressVisible = videoEnabled && (playState == VideoPlayState.STATE_PLAYING ||
                playState == VideoPlayState.STATE_PAUSED || playState == VideoPlayState.STATE_PLAYBACK_COMPLETED)

        mBinding.layoutProgress.visibility = if (progressVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 根据当前画质配置播放器内核及起播位置
     */
    fun configurePlayerCore(
        position: Long
    ) {
        // Origin quality plays on the EXO core and the others on IJK; with no view model or
        // quality, origin is assumed and the bitrate is 0.
        val isOrigin = (mFragmentViewModel as VideoQualityViewModel?)?.currentQuality?.isOrigin ?: true
        val playerType = if (isOrigin) PlayerCoreType.CORE_EXO else PlayerCoreType.CORE_IJK
        val bitrate = (mFragmentViewModel as VideoQualityViewModel?)?.currentQuality?.bitrate ?: 0L

        val config = TrimVideoPlayer.PlaybackConfig(playerType, isOrigin, bitrate, position)
        playerHolder.applyConfig(config)
    }

    /**
     * 采集播放器统计快照（TCP 速度 / 缓冲时长 / 缓冲大小）
     */
    fun collectPlayerStats() {
        // A value keeps its last snapshot whenever the new read is null, and TCP speed also
        // ignores zero or negative reads. Example: speeds 500 then 0 leave 500. Cached duration is
        // multiplied by 1000 before it is stored.
        val player = playerHolder
        val newSpeed = player.player?.videoBitrateController?.tcpSpeed?.toLong()?.takeIf { it > 0 }
        tcpSpeed = newSpeed ?: tcpSpeed

        val newDuration = player.player?.videoBitrateController?.cachedDuration?.toLong()?.times(1000)
        cachedDuration = newDuration ?: cachedDuration

        val newSize = player.player?.videoBitrateController?.videoCachedSize?.toLong()
        cachedSize = newSize ?: cachedSize
    }

    /**
     * 上报会话指标。
     */
    fun reportPlaybackSession() {
        // Without an open session this returns at once, so later end events after a report add
        // nothing.
        val session = playbackSession ?: return
        val tapTs = session.startedAtMs
        val tCpQualityMs = tcpSpeed
        val tDurationMs = cachedDuration
        val tSizeBytes = cachedSize
        val t = playbackMetrics

        val autoStart = t.filterIsInstance<MetricEntry.FirstFrameRendered>().firstOrNull()
        val manualStart = t.filterIsInstance<MetricEntry.PlayRequested>().firstOrNull()
        // Times are offsets from the session start. Example: start 1000, PlayRequested 1200,
        // FirstFrameRendered 1700 give start 700 and manual 500; a Completed at 9000 gives
        // terminal 8000.
        val tStartMs = autoStart?.let { it.timestamp - tapTs }
        val tManualMs = if (manualStart != null && autoStart != null) {
            autoStart.timestamp - manualStart.timestamp
        } else {
            null
        }
        // When several terminal entries were recorded, the last one wins.
        val terminalTs = t.findLast {
            it is MetricEntry.Stopped || it is MetricEntry.Completed || it is MetricEntry.Failed
        }?.let {
            when (it) {
                is MetricEntry.Stopped -> it.timestamp - tapTs
                is MetricEntry.Completed -> it.timestamp - tapTs
                is MetricEntry.Failed -> it.timestamp - tapTs
                else -> null
            }
        }
        // 首帧渲染之后出现的缓冲次数
        var rendered = false
        // Example: PlayRequested, BufferingStarted, FirstFrameRendered, BufferingStarted,
        // BufferingEnded, BufferingStarted counts 2; buffering before the first frame is not
        // counted.
        var stuckN = 0
        for (metric in t) {
            if (metric is MetricEntry.FirstFrameRendered) {
                rendered = true
                continue
            }
            if (metric is MetricEntry.BufferingStarted && rendered) {
                stuckN++
            }
        }
        val effectiveQuality = t.asReversed().firstNotNullOfOrNull { tCpQualityMs } ?: tCpQualityMs

        // The failure classification runs first, and its tier is passed to the rater as well; any
        // non-null failure tier forces the final tier to UNKNOWN.
        val failTier = PanoramaVideoActivity.SessionReporter.classifyFailure(
            NetworkQuality.UNKNOWN, t,
            tStartMs, effectiveQuality,
            terminalTs, tDurationMs, tSizeBytes
        )
        // The manual start time is preferred and is present only when both frame events exist;
        // otherwise the time from session start is used.
        val ratedTier = NetworkQualityRater.evaluate(
            tManualMs ?: tStartMs,
            stuckN, effectiveQuality,
            session.bitrate, session.networkBucket,
            terminalTs, tSizeBytes,
            failTier
        )
        val finalTier = if (failTier != null) NetworkQuality.UNKNOWN else ratedTier

        val s = VideoNetworkSnapshot(
            session.machineId, session.uid, session.networkBucket, session.connectType,
            finalTier, failTier,
            tCpQualityMs,
            tStartMs, tManualMs,
            stuckN, terminalTs, tSizeBytes,
            1, Confidence.LOW, System.currentTimeMillis(),
        )

        TrimLogger.getInstance().d(
            tag2,
            PlaybackReportFormatter.buildPlayResultLog(session.photoId, s, session.quality, session.bitrate),
        )

        // The snapshot is saved through the session's own context.
        QualityRecommender.saveSnapshot(session.context, s)

        // Everything is cleared after saving, so the next session starts empty and its stats are
        // not mixed with this one.
        playbackSession = null
        t.clear()
        tcpSpeed = null
        cachedDuration = null
        cachedSize = null
    }

    /** 记录单个会话指标到本地集合 */
    fun addPlaybackMetric(metric: MetricEntry) {
        playbackMetrics.add(metric)
    }

    /**
     * Ordered events of the current session; order matters for the stall count and the terminal
     * lookup. Cleared when a session starts and after each report.
     */
    private val playbackMetrics: ArrayList<MetricEntry> = ArrayList()

    /** Play was tapped: the thumbnail stays on screen as the picture until the stream's first frame. */
    fun snapshotThumbAsOriginPlaceholder() = setZoomVisibility(true)

    /** Tells once, for each kind of video, that its picture may show blocky artefacts. */
    fun checkMacroBlockAndShow(tip: VideoMacroBlockTip) {
        val prefs = AlbumPrefs.getInstance()
        if (prefs.getBoolean(tip.prefKey, false)) return
        // The flag is stored before the tip is shown, so each prefKey shows its tip once.
        prefs.put(true, tip.prefKey)
        showTips(this, StringResources.getString(tip.textRes))
    }

    /** Asks before a quality switch restarts the video; [replay] runs once the user agrees. */
    fun showPlayWarn(replay: () -> Unit) {
        val dialog = CommonDialog(context)
        dialog.setMsg(StringResources.getString(R.string.preview_quality_switch_warn))
        dialog.setConfirmText(StringResources.getString(R.string.confirm))
        dialog.setCancelText(StringResources.getString(R.string.cancel))
        dialog.listener = object : CommonDialog.AlbumRemoveListener {
            // Confirming runs the restart callback, and cancelling does nothing.
            override fun onConfirm() = replay()
            override fun onCancel() {}
        }
        dialog.show()
    }

    /** No quality to switch to: the user may report how this playback went (its quality snapshot is kept). */
    fun showReportSheet() {
        val dialog = CommonDialog(context)
        dialog.setTitle(StringResources.getString(R.string.preview_report_playback_title))
        dialog.setMsg(StringResources.getString(R.string.preview_report_playback_msg))
        dialog.setConfirmText(StringResources.getString(R.string.confirm))
        dialog.setCancelText(StringResources.getString(R.string.cancel))
        dialog.listener = object : CommonDialog.AlbumRemoveListener {
            override fun onConfirm() {
                // Reports the open session right away instead of waiting for playback to end.
                reportPlaybackSession()
                showTips(this@PreviewDragVideoLayout, StringResources.getString(R.string.preview_report_playback_done))
            }
            override fun onCancel() {}
        }
        dialog.show()
    }

    fun updateQualityText(text: String) {
        mBinding.tvQuality.text = text
    }

    /**
     * The stored link: preparePlayback replaces it only with non-blank links, resetState empties
     * it, and fallbackToIjk turns to the view model's link when it is blank.
     */
    private var playLink: String = ""
}

/*
 * Runs the video player screen. It takes the play parameters left once in a shared temp cache and
 * copies them into the global VideoPlayData and the view model. It then builds a TrimVideo player,
 * or takes over the one in the floating window, and turns each state the view model emits into
 * player options, a play path and visible views. Player state callbacks drive the loading, error,
 * retry, resume, audio-only and end-of-play views, and onNetwork chooses between replaying offline
 * and asking for fresh play info. initViews must run before initData, because initData reads
 * VideoPlayData.platformParam, which initViews sets.
 */
package com.lorviro.nativevideo.modules.media.video

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.base.mvi.BaseVMActivity
import com.lorviro.nativevideo.databinding.ActivityVideoBinding
import com.lorviro.nativevideo.entity.CloudStorageType
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoBottomView
import com.lorviro.nativevideo.pip.PipManager
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.controller.util.NetworkUtil
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IVideoSizeChangeListener
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.player.widget.util.PlatformUtil
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.view.TrimVideo
import io.flutter.plugin.common.BasicMessageChannel
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.NetworkConfig as AppGlobals
import unnamed.allowOnlineForDownloads
import unnamed.application
import unnamed.filterHeaders
import unnamed.init
import unnamed.proxy
import unnamed.token
import unnamed.AppLogger
import unnamed.CastButtonCallback
import unnamed.ChannelReplyHandler
import unnamed.ConfigStore
import unnamed.DensityUtil
import unnamed.VideoErrorHandler
import unnamed.FlutterEventBus as EventDispatcher
import unnamed.ExperimentConfig
import unnamed.FloatVideoHolder
import unnamed.FlowTipCloseListener
import unnamed.FlowTipHideRunnable
import unnamed.FlutterEvent
import unnamed.FlutterPlayerBridge
import unnamed.IPlayLinkCallback
import unnamed.LocaleContextWrapper
import unnamed.PlayerMediaType as MediaType
import unnamed.MobileNetworkPlayListener
import unnamed.NetworkChangeReceiver
import unnamed.OnShowOrHideBarsListener
import unnamed.PlatformVideoPlayerHandler
import unnamed.PlaybackRecovery
import unnamed.PlayerHeaders
import unnamed.PlayerSettingsManager
import unnamed.PreparedUiRunnable
import unnamed.ResourceUtil
import unnamed.ResumePlayDialog
import unnamed.ResumePlayDialogCallback
import unnamed.TempDataCache
import unnamed.ToastStyle
import unnamed.ToastUtil
import unnamed.TolgeeHelper
import unnamed.VideoExt
import unnamed.VideoPlayData
import unnamed.VideoServiceConnection
import unnamed.VideoSizeRunnable

/**
 * Acts as its own player's state and size listener, as the play-link callback and as the bars
 * listener. The fields below carry state between these callbacks: retryCount counts link failures,
 * audioOnly holds what detectAudioOnly found, mobileNetworkPending blocks the info view while the
 * mobile-network prompt is up, and playerInfoReady lets that view show once playback has started.
 */
class VideoActivity : BaseVMActivity<ActivityVideoBinding, VideoViewModel>(), IVideoStateListener,
    IPlayLinkCallback, OnShowOrHideBarsListener, IVideoSizeChangeListener {

    /**
     * Null until initData creates a player or takes over the floating window's view; every use in
     * this class goes through a safe call.
     */
    var trimVideo: TrimVideo? = null
    /**
     * Created in initEvent only for non-local videos. It is registered on the first STATE_PLAYING
     * and unregistered in onDestroy only while its isRegistered flag is set.
     */
    var networkReceiver: NetworkChangeReceiver? = null
    /**
     * Written in onPause from isPlaying and read in onResume to decide whether playback resumes.
     */
    var wasPlayingOnPause = false


    /** true=纯音频, false=有视频, null=未检测 */
    var audioOnly: Boolean? = null

    /** 视频加载重试次数 */
    var retryCount = 0

    /** 移动网络提示是否开启 */
    var mobileNetworkPending = false

    /** 是否已开始播放, 之后才允许显示 PlayerInfoView */
    var playerInfoReady = false

    /** 播放器 option 的默认请求头 */
    var requestHeaders: Map<String,String?>? = null

    /** Told when the device's network changes. */
    interface NetworkChangeListener {
        fun onNetworkChanged(isConnected: Boolean)
    }

    /** The end-of-play panel's controller (next episode, replay). */
    val mVideoProgressPlugin: VideoProgressPlugin? by lazy { VideoProgressPlugin(this) }

    /** Takes the focus off whatever view holds it. */
    fun moveNonFocus() {
        // currentFocus is null when no view in the window has focus, and then nothing happens.
        currentFocus?.clearFocus()
    }

    /** The back key's action, as if the user pressed back. */
    fun onKeyBackDown() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Static state, shared by every instance of this screen.
     */
    companion object {
        /**
         * When non-null, auth and permission errors are sent out as FlutterEvents, and onDestroy
         * pushes the cast-button state through its playerHandler.
         */
        var flutterApi : FlutterPlayerBridge? = null

        /**
         * Set in initEvent. onDestroy clears it only while it still points at the activity being
         * destroyed, so destroying an older screen does not drop a newer screen's reference.
         */
        var instance : VideoActivity? = null
    }

    /** 读取播放参数并初始化播放数据 */
    override fun initViews() {
        // 初始化配置信息
        AppGlobals.init(application, PlatformUtil.mPlatform)
        TolgeeHelper.init(
            application,
            listOf("62", "99"),
            ConfigStore.getInstance().getBoolean("media_player_tolgee", false)
        )

        // The entry is removed as soon as it is read, so the parameters are used once. A later
        // creation of this screen finds nothing and returns early.
        val cache = TempDataCache.data
        val data = cache["temp_data_video_data"]
        // 取出并移除临时播放参数
        val param = if (data != null && data is PlatformPlayerParam) {
            cache.remove("temp_data_video_data")
            data
        } else  {
            null
        }
        // On this early return, VideoPlayData.platformParam and the view model fields keep their
        // old values and isInitialized is not set.
        if (param == null) {
            return
        }
        
        val playerParam = param
        // 初始化全局参数
        VideoPlayData.platformParam = playerParam
        // getOrNull gives null for an index out of range (for example index 3 with two files).
        // Then the guids below become empty strings and mediaType falls back to MOVIES_DOWNLOAD.
        val itemParam = playerParam.videoFileList.getOrNull(playerParam.index.toInt())
        itemParam?.let {
            if (!it.thumbnailDirPath.isNullOrEmpty()) {
                VideoPlayData.thumbnailDirPath = itemParam.thumbnailDirPath
            }
            // 下载
            if (itemParam.type == MediaType.MOVIES_DOWNLOAD) {
                // A downloaded item becomes the only entry of the local file list. For MOVIES the
                // list holds playerParam.downloadedVideoFile instead. Any other type leaves the
                // list untouched.
                VideoPlayData.localFileList()?.clear()
                VideoPlayData.localFileList()?.add(it)
            } else if (itemParam.type == MediaType.MOVIES) {
                VideoPlayData.localFileList()?.clear()
                VideoPlayData.localFileList()?.add(playerParam.downloadedVideoFile)
            }
        }

        // 初始化当前播放项参数
        this.viewModel.currentItem = itemParam
        // The guids default to empty strings so that the later RequestPlayInfo in onNetwork always
        // gets non-null values.
        this.viewModel.itemGuid = this.viewModel.currentItem?.itemGuid ?: ""
        this.viewModel.mediaGuid = this.viewModel.currentItem?.mediaGuid ?: ""
        this.viewModel.videoGuid = this.viewModel.currentItem?.videoGuid ?: ""
        this.viewModel.audioGuid = this.viewModel.currentItem?.audioGuid ?: ""
        this.viewModel.subtitleGuid = this.viewModel.currentItem?.subtitleGuid ?: ""
        VideoPlayData.mediaType = this.viewModel.currentItem?.type ?: MediaType.MOVIES_DOWNLOAD
        // 直播未设置链接时使用完整播放链接
        if (!VideoPlayData.isLocalVideo() && VideoPlayData.isLiveStream() && this.viewModel.currentItem?.url.isNullOrEmpty() == true) {
            // A non-local live item with no url of its own gets the controller's full play link.
            // This is set before updatePlayInfo, so the item passed there already carries it.
            this.viewModel.currentItem?.url = VideoDataController.getInstance().fullPlayLink
        }
        VideoPlayData.updatePlayInfo(
            this.viewModel.mediaGuid,
            this.viewModel.videoGuid,
            this.viewModel.audioGuid,
            this.viewModel.subtitleGuid,
            this.viewModel.currentItem
        )
        // Reached only when the cached parameters were present.
        this.viewModel.isInitialized = true
        // This may still be null. PlayReady fills it from the stream's file size the first time it
        // builds options.
        VideoPlayData.fileSize = this.viewModel.currentItem?.size
    }

    /** 初始化事件监听 */
    override fun initEvent() {
        // These listeners are attached only if trimVideo already exists at this point; with a null
        // trimVideo both calls do nothing.
        this.trimVideo?.videoStateController?.setStateListener(this)
        this.trimVideo?.videoStateController?.setOnSizeChangedListener(this)
        this.binding.videoVbView.setOnShowOrHideBarsListener(this)
        instance = this

        // Local videos get no receiver, so no connectivity broadcast is ever registered for them.
        if (!VideoPlayData.isLocalVideo()) {
            networkReceiver = NetworkChangeReceiver(this, object : NetworkChangeReceiver.OnNetworkChangedListener {
                override fun onNetworkChanged(isConnected: Boolean) {
                    // Any network change, up or down, resets the counter, so the three
                    // link-failure retries in onStateChanged start again.
                    retryCount = 0
                }
            })
        }
    }

    /** 绑定视图并启动视频服务 */
    override fun initViewModel() {
        // 初始化播放器视图行为
        viewModel.dispatch(VideoAction.BindActivity(this))
        // The top view is wired to the bottom view and the gesture view so that it can act on
        // them.
        this.binding.videoTopView.setup(
            this,
            this.binding.videoBottomView,
            this.binding.videoVbView
        )
        // Each overlay view gets this activity, so it can reach the binding, the player and the
        // view model.
        this.binding.videoBottomView.bindActivity(this)
        this.binding.videoStateView.bindActivity(this)
        this.binding.videoNextSelectionsView.bindActivity(this)
        this.binding.videoPlayerInfoView.bindActivity(this)
        this.binding.videoVbView.bindActivity(this)
        this.binding.videoProgressThumbView.bindActivity(this)
        this.binding.videoSkipTrailerView.bindActivity(this)
        // 启动视频服务
        val context = AppGlobals.application()
        // The service is both bound with BIND_AUTO_CREATE and started, through the application
        // context rather than this activity.
        val intent = Intent(context, VideoService::class.java)
        context.bindService(intent, VideoServiceConnection.connection, Context.BIND_AUTO_CREATE)
        context.startService(intent)
        // The state view's disconnect handling is delegated to a VideoErrorHandler built on this
        // screen.
        this.binding.videoStateView.disConnectListener = VideoErrorHandler(this)
    }


    /** 初始化播放器 */
    override fun initData() {
        // Set by initViews; null if initViews found no cached parameters.
        val platformPlayerParam = VideoPlayData.platformParam


        // 判断是否有正在播放的后台任务
        if (obtainPipManager()?.isShowing == true) {
            overridePendingTransition(com.lorviro.player.R.anim.fade_in, com.lorviro.player.R.anim.fade_out)
            var param: ItemParam? = null
            var currentparam: ItemParam? = null
            // The two lookups are wrapped separately. A failure reading the floating side's item,
            // such as an index out of range, leaves only currentparam null and keeps param.
            try {
                param = platformPlayerParam?.let {
                    val index = it.index
                    it.videoFileList?.get(index.toInt())
                }
                try {
                    currentparam = obtainPipManager()?.playerParam?.let {
                        val index = it.index
                        it.videoFileList?.get(index.toInt())
                    }
                } catch (_: Exception) {
                }
            } catch (_: Exception) {
            }
            // The floating player is taken over only when all seven fields match. Two null items
            // count as equal here, so if both lookups failed the view is taken over too.
            if (param?.itemGuid == currentparam?.itemGuid && param?.videoGuid == currentparam?.videoGuid && param?.audioGuid == currentparam?.audioGuid && param?.mediaGuid == currentparam?.mediaGuid && param?.savePath == currentparam?.savePath && param?.name == currentparam?.name && param?.path == currentparam?.path) {
                // The held floating view becomes this screen's player, so no new TrimVideo is
                // built below; only its subtitles are re-fitted.
                this.trimVideo = FloatVideoHolder.getVideoView() as TrimVideo
                val video = FloatVideoHolder.getVideoView() as TrimVideo
                val rotation = video.ijkVideoView.getIjkOption().rotation
                // The renderer follows the stored rotation: a rotation of 0 uses the surface view,
                // and any other value, such as 90, uses the texture view.
                video.videoController.setRender(if (rotation == 0) IjkVideoView.RENDER_SURFACE_VIEW else IjkVideoView.RENDER_TEXTURE_VIEW)
                video.ijkVideoView.setPlayerRotation((rotation))
                // Listeners and auto control panel are switched back on for full-screen use.
                video.videoController.initListener()
                video.videoGestureController?.setAutoControlPanel(true)
                // The state the window's player is in is replayed to this screen's listeners, which
                // are set up after this (they run later), as for an item already playing.
                video.videoStateController.videoPlayState?.let { video.videoStateController.onStateChanged(it, null) }

                // The floating window is closed only after its view has been taken over; the play
                // info then leaves the floating window's mode and keeps the playback going.
                obtainPipManager()?.release()
                // Marks the view model so it knows this playback came from the floating window.
                viewModel.restoreFromPip = true
            } else {

                // A different item means the floating player is destroyed, and its view, window
                // and showing and mode flags are cleared, so a fresh TrimVideo is created below.
                obtainPipManager()?.let {
                    it.release()
                    it.videoView?.onDestroyVideo()
                    it.videoView = null
                    it.floatView = null
                    it.isShowing = false
                    it.isPipMode = false
                }
            }
        }

        // 初始化视频播放器
        if (trimVideo == null) {
            // A fresh player is built on the application context rather than on this activity.
            this.trimVideo = TrimVideo(AppGlobals.application())
        } else {
            // A reused player keeps its subtitle, which is re-fitted to the current orientation.
            this.trimVideo?.subtitleController?.let {
                val subTitle = VideoDataController.getInstance().subtitle
                it.adjustSubTitle(subTitle, VideoUtil.isPortrait(AppGlobals.application()))
            }
        }
        // The gesture controller is bound to this activity before the player is added to the
        // flVideo container.
        this.trimVideo?.initGestureController(this)
        this.binding.flVideo.addView(this.trimVideo)
        // 根据当前手机横竖屏确定控制管理器
        updateLayoutForOrientation(VideoUtil.isPortrait(AppGlobals.application()))
        // 设置视频网络选项
        if (VideoPlayData.isLiveStream()) {
            // 判断视频是否正在播放
            val isPlaying = this.trimVideo?.isPlaying == true
            // 判断是否视频是否暂停
            val isPaused = this.trimVideo?.isPaused == true
            // Only a live player that is already playing or paused, as a taken-over one can be,
            // gets its audio-only check here; a new player is checked on PREPARED and PLAYING.
            if (isPlaying || isPaused) {
                detectAudioOnly()
                updateAudioOnly()
            }
        }
    }

    /** 获取小窗管理器, 不存在时创建 */
    private fun obtainPipManager(): PipManager? {
        // Double-checked creation under the class lock, so concurrent callers end up with a single
        // PipManager.
        if (PipManager.instance == null) {
            synchronized(PipManager::class.java) {
                if (PipManager.instance == null) {
                    PipManager.instance = PipManager()
                }
            }
        }
        return PipManager.instance
    }


    /** 订阅 ViewModel 状态 */
    override fun initState() {
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            this@VideoActivity.viewModel.stateFlow().collect(PlaybackEventCollector(this@VideoActivity))
        }
    }

    /**
     * Turns each VideoState into UI work or a new play path; states not listed below are ignored.
     */
    inner class PlaybackEventCollector(private val activity: VideoActivity) :
        FlowCollector<VideoState> {
        override suspend fun emit(value: VideoState) {
            when (value) {
                is VideoState.PlayReady -> {

                    // A null model shows the empty view with the controls hidden; a non-null one
                    // makes the video container visible.
                    val ns = value.model
                    // While casting, PlayReady does nothing at all on this screen.
                    if (VideoViewModel.isCasting() != true) {
                        if (ns == null) {
                            activity.hideControls()
                            activity.binding.videoStateView.showEmpty()
                        } else {
                            activity.binding.flVideo.visibility = View.VISIBLE
                        }
                        if (VideoPlayData.isCloudPlay) {
                            // For cloud play, the headers come from the stream info and replace
                            // any that onPlayUrl stored.
                            activity.requestHeaders =
                                AppGlobals.filterHeaders(VideoExt.streamHeaders(VideoPlayData.streamInfo))
                        }
                        // If the player already holds this exact uri, nothing is re-prepared. A
                        // playing player replays its state to the listeners, a paused one gets its
                        // controls back, and any other state falls through and loads the path
                        // again.
                        if (activity.trimVideo?.videoController?.playUri == Uri.parse(
                                ns?.playPathInPlayer() ?: ""
                            )
                        ) {
                            if (activity.trimVideo?.isPlaying == true) {
                                activity.trimVideo?.videoStateController?.videoPlayState?.let {
                                    activity.trimVideo?.videoStateController?.onStateChanged(
                                        it,
                                        null
                                    )
                                }
                                return
                            } else if (activity.trimVideo?.isPaused == true) {
                                activity.showControls()
                                return
                            }
                        }
                        val playPath = ns?.playPathInPlayer()
                        if (playPath != null) {

                            val videoDataController = PlayerSettingsManager.getInstance()

                            // A decodeMode of 0, or no settings at all, sets isHardSolution to
                            // true; any other value sets it to false.
                            val isHardware = videoDataController.playSettings?.decodeMode ?: 0
                            // True only for cloud play whose quality is known and not m3u8; a null
                            // quality makes it false.
                            val isMp4Orm4v = VideoPlayData.isCloudPlay &&
                                    VideoPlayData.quality?.isM3u8 == false

                            val isStrmType =
                                VideoPlayData.streamInfo?.cloudStorageInfo?.isStrmType == true

                            // 播放器参数
                            val optionData = IjkOption()
                            optionData.isHardSolution = isHardware == 0
                            optionData.defaultFontSize = 10
                            // The token goes into the headers only for items that are neither strm
                            // nor live.
                            val adBackResult = if (!isStrmType && !VideoPlayData.isLiveStream()) AppGlobals.token else null
                            optionData.useOpensles = 0
                            // 只有原画才指定字幕和音轨
                            val isIsOriginalQuality = ns.isOriginalQuality == true && !VideoPlayData.forceTranscode
                            // While a switch is in progress, no track ids are set and the header
                            // id stays null.
                            val id = if (!VideoPlayData.isSwitching()) {
                                if (isIsOriginalQuality && videoDataController.playSettings?.subtitleTrackId != null) {
                                    optionData.subtitleTrackId =
                                        (videoDataController.playSettings?.subtitleTrackId
                                            ?: -1)
                                }
                                if (isIsOriginalQuality && videoDataController.playSettings?.audioTrackId != null) {
                                    optionData.audioTrackId =
                                        (videoDataController.playSettings?.audioTrackId ?: -1)
                                }
                                if (isIsOriginalQuality) UUID.randomUUID()
                                    .toString() else null
                            } else {
                                null
                            }
                            // Cloud play is marked original even when it is not original quality.
                            optionData.isOrignal = isIsOriginalQuality || VideoPlayData.isCloudPlay
                            // The start time depends on whether this is the item's first play.
                            optionData.startTime = VideoPlayData.startPosition(ns.isFirstPlay)
                            optionData.bitRate =
                                VideoDataController.getInstance().bitrate
                                    ?: 0
                            // A size taken from the cached item wins; the stream's file size is
                            // used only when none was set, and 0 is passed when both are missing.
                            if (VideoPlayData.fileSize == null) {
                                VideoPlayData.fileSize = VideoPlayData.streamInfo?.fileStream?.size
                            }
                            optionData.fileSize = VideoPlayData.fileSize ?: 0L
                            optionData.proxy = AppGlobals.proxy()
                            optionData.isLiveStream = VideoPlayData.isLiveStream()
                            optionData.isDolbyVision = if (VideoPlayData.isDolbyVision(false)) {
                                1
                            } else {
                                0
                            }
                            val isBlueRay =
                                VideoPlayData.streamInfo?.videoStream?.isBluray == true
                            var isMp4 = false
                            // For a local file the extension is taken after the last dot,
                            // lowercased, so "Clip.MOV" gives "mov" and a name with no dot gives
                            // "". Remote items use the stream's wrapper name instead.
                            val mediaName: String? = if (VideoPlayData.isLocalVideo()) {
                                val param = VideoPlayData.currentItem()
                                param?.name?.let {
                                    it.substringAfterLast('.', "").lowercase(Locale.ROOT)
                                }
                            } else
                                VideoPlayData.streamInfo?.videoStream?.wrapper
                                    ?.lowercase(Locale.ROOT)
                            if ("mp4" == mediaName || "mov" == mediaName) isMp4 = true
                            // Needs the experiment flag, a non-cloud, original-quality, non-local
                            // and non-Blu-ray stream, and either an mp4/mov container or stream
                            // info that VideoExt accepts.
                            val useFnMov = ExperimentConfig.getValue("media_play_nas_with_fnmov") == "true"
                                && !VideoPlayData.isCloudPlay
                                && isIsOriginalQuality && !ns.isLocalPlay()
                                && !isBlueRay && (isMp4 || VideoExt.supportsFnMov(VideoPlayData.streamInfo))
                            // The cache key joins mediaGuid, resolution, the cloud flag and the
                            // path with underscores. For example, guid "a1", resolution "1080p",
                            // false and "/v.mp4" give "a1_1080p_false_/v.mp4", so each quality and
                            // source is cached apart.
                            if (ExperimentConfig.getValue("enableMovCache") == "1"
                                && (isMp4Orm4v || useFnMov)
                                && !isStrmType
                            ) {
                                optionData.setFnMovCacheKey(
                                    activity.baseContext,
                                    "${
                                        VideoDataController.getInstance().mediaGuid
                                    }_${
                                        VideoDataController.getInstance().resolution
                                    }_${VideoPlayData.isCloudPlay}_${playPath}"
                                )

                                // This storage type alone gets a custom range size, plus a
                                // connection limit when it is non-original mp4 cloud play.
                                if (VideoPlayData.streamInfo?.cloudStorageInfo?.cloudStorageType == CloudStorageType.QUARK.type) {
                                    optionData.fnmovRangeSize =
                                        20
                                    if (VideoPlayData.isCloudPlay && VideoPlayData.quality?.isOriginalQuality == false && isMp4Orm4v) {
                                        optionData.fnmovMaxConnections =
                                            3
                                    }
                                }
                            }


                            // Live streams use the default user agent. Other streams take
                            // User-Agent from the filtered headers, which may be null.
                            val headerMap = AppGlobals.filterHeaders(activity.requestHeaders)
                            val userAgent = if (VideoPlayData.isLiveStream()) {
                                PlayerHeaders.defaultUserAgent()
                            } else {
                                headerMap?.get("User-Agent")
                            }
                            // The header set combines the token, the filtered headers, a flag that
                            // is false only for live streams, the original-quality id and the user
                            // agent.
                            optionData.playerHeaders = PlayerHeaders.build(
                                adBackResult,
                                headerMap,
                                !VideoPlayData.isLiveStream(),
                                id,
                                userAgent
                            )
                            optionData.userAgent = userAgent




                            // The subtitle canvas is capped at 720dp converted to pixels for this
                            // screen.
                            optionData.maxSubtitleCanvasSize =DensityUtil.dp2px(
                                activity.baseContext, 720f
                            )
                            optionData.asyncRelease =
                                ExperimentConfig.getValue("android_async_release_player") == "true"
                            // Options are handed to the controller before the rotation and the
                            // path are set.
                            activity.trimVideo?.videoController?.setIjkOption(optionData)

                            // The previous stream's audio-only result is dropped and its view
                            // hidden. detectAudioOnly recomputes it once this path reaches
                            // PREPARED.
                            activity.audioOnly = null
                            activity.hideAudioOnly()


                            activity.trimVideo?.videoController?.apply {

                                // A stream without rotation info plays unrotated.
                                setRotation(
                                    VideoPlayData.streamInfo?.videoStream?.rotation ?: 0
                                )
                            }
                            activity.trimVideo?.videoController?.setVideoPath(
                                playPath
                            )
                            // Double-checked creation, so a recovery object exists before its
                            // record is touched.
                            if (PlaybackRecovery.current == null) {
                                synchronized(PlaybackRecovery::class.java) {
                                    if (PlaybackRecovery.current == null) {
                                        PlaybackRecovery.current = PlaybackRecovery()
                                    }
                                }
                            }
                            PlaybackRecovery.current?.let { recovery ->
                                val record = recovery.record
                                // The recorded uri is cleared under the record's lock, the same
                                // lock onStateChanged takes to compare it, so the new path never
                                // matches an old record.
                                synchronized(record) {
                                    record.uri = null
                                }
                            }
                            // The view model is told playback started, and the skip-trailer view
                            // is reset for the new path.
                            activity.viewModel.onPlayStarted()

                            activity.binding.videoSkipTrailerView.reset()
                        }
                    }
                }
                is VideoState.UpdatePlayerInfo -> {
                    // Recomputes the info view from the current player state and settings.
                    activity.updatePlayerInfoVisibility()


                }
                is VideoState.ShowControls -> {

                    activity.showControls()


                }
                is VideoState.ShowLoading -> {

                    // Loading puts the gesture view into error mode, shows the spinner and hides
                    // the controls.
                    activity.binding.videoVbView.setErrorMode(true, false)
                    activity.binding.videoStateView.showLoading()
                    activity.hideControls()

                }
                is VideoState.PlayerInfoVisibility -> {
                    if (value.visible) {
                        activity.binding.videoPlayerInfoView.visibility = View.VISIBLE
                    } else {
                        activity.binding.videoPlayerInfoView.visibility = View.GONE
                    }
                }
                is VideoState.RefreshControls -> {
                    // Controls come back only when the player is playing or paused; in any other
                    // state this does nothing.
                    val isPlaying = this@VideoActivity.trimVideo?.isPlaying == true
                    // 正在播放或已暂停时显示控制栏
                    if (!isPlaying) {
                        if (this@VideoActivity.trimVideo?.isPaused == true) {
                            activity.showControls()
                        }
                    } else {
                        activity.showControls()
                    }
                }
                else -> {

                }
            }
        }
    }


    /**
     * Returns null while mBinding is unset, instead of touching the binding.
     */
    fun getVideoBottomView(): VideoBottomView? {
        // 底部进度框
        return if (mBinding != null) this.binding.videoBottomView else null
    }

    /**
     * Replays the current item with the new url. The filtered headers are kept for PlayReady,
     * which replaces them again for cloud play.
     */
    override fun onPlayUrl(url: String, headerMap: Map<String, String?>?) {
        // 使用新的播放链接
        val param = VideoPlayData.currentItem()?.copy(url = url)
        this.requestHeaders = AppGlobals.filterHeaders(headerMap)
        viewModel.dispatch(VideoAction.PlayItem(param))
    }

    /**
     * Also hides flVideo, so the video itself disappears along with the bars.
     */
    fun hideControls() {
        // 隐藏控制栏
        this.binding.videoBottomView.visibility = View.GONE
        this.binding.videoTopView.visibility = View.GONE
        this.binding.flVideo.visibility = View.GONE
        this.binding.videoNextSelectionsView.visibility = View.GONE
    }

    /**
     * Clears the error and state views, then replays the player's current state to the bottom view
     * so that it matches the player.
     */
    fun showControls() {
        this.binding.videoVbView.setErrorMode(false, false)
        this.binding.videoStateView.hideState(null)
        this.binding.videoBottomView.visibility = View.VISIBLE
        val vsc = this.trimVideo?.videoStateController
        val s = vsc?.videoPlayState
        if (s != null) this.binding.videoBottomView.onStateChanged(s, null)
        this.binding.videoTopView.visibility = View.VISIBLE
        this.binding.flVideo.visibility = View.VISIBLE
    }



    /**
     * super runs first; while casting, the view model and layout are left unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        if (VideoViewModel.isCasting() == true) {
            return
        }
        viewModel.dispatch(VideoAction.OrientationChanged(isPortrait))
        this.updateLayoutForOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)

    }

    /**
     * 根据横竖屏调整控件的边距
     *
     * @param isPortrait true 为竖屏、false 为横屏
     */
    fun updateLayoutForOrientation(isPortrait: Boolean) {
        // 更改锁定按钮布局
        val layoutBottom = binding.llLock.layoutParams as ConstraintLayout.LayoutParams
        // The state view's margins and the top view's padding are updated together, so they stay
        // aligned below the status bar.
        val layoutTop = binding.videoStateView.layoutParams as ConstraintLayout.LayoutParams

        // 获取顶部布局的高度
        val statusBarHeight = VideoUtil.getStatusBarHeight(this)
        // In portrait the lock button sits above the navigation bar and the top inset is the
        // status bar minus 5dp. For example, a 72px status bar at density 3 gives 72 − 15 = 57px.
        if (isPortrait) {
            // 竖屏状态
            layoutBottom.setMargins(
                0,
                0,
                0,
                VideoUtil.getNavigationBarHeight(this)
            )
            binding.llLock.layoutParams = layoutBottom
            // 控制顶部样式
            this.binding.videoTopView.setPadding(
                0,
                statusBarHeight - DensityUtil.dp2px(this, 5f),
                0,
                0
            )
            layoutTop.setMargins(0, statusBarHeight - DensityUtil.dp2px(this, 5f), 0, 0)
            this.binding.videoStateView.layoutParams = layoutTop
            val padding = 0
            this.binding.videoBottomView.setPadding(
                padding,
                0,
                padding,
                VideoUtil.getNavigationBarHeight(
                    this
                )
            )
            // 控制栏显示时同时显示导航栏
            trimVideo?.let {
                // The navigation bar is shown only while the control panel is visible.
                val gestureController = it.videoGestureController
                if (gestureController != null &&
                    gestureController.isShowControlPanel
                ) {
                    VideoUtil.showNavigationBar(this)
                }
            }
        } else {
            // 横屏状态
            trimVideo?.let {
                // In landscape the navigation bar is hidden, again only while the control panel is
                // visible.
                val gestureController = it.videoGestureController
                if (gestureController != null &&
                    gestureController.isShowControlPanel
                ) {
                    VideoUtil.hideNavigationBar(this)
                }
            }
            // Landscape adds 20dp side margins (60px at density 3), uses the status bar minus 14dp
            // on top and puts 10dp under the bottom view.
            val marginBottom = DensityUtil.dp2px(this, 20f)
            layoutBottom.setMargins(marginBottom, 0, marginBottom, 0)
            binding.llLock.layoutParams = layoutBottom
            this.binding.videoTopView.setPadding(
                marginBottom,
                statusBarHeight - DensityUtil.dp2px(this, 14f),
                marginBottom,
                0
            )
            layoutTop.setMargins(marginBottom, statusBarHeight - DensityUtil.dp2px(this, 14f), marginBottom, 0)
            this.binding.videoStateView.layoutParams = layoutTop
            this.binding.videoBottomView.setPadding(
                marginBottom,
                0,
                marginBottom,
                DensityUtil.dp2px(this, 10f)
            )
        }
    }

    /**
     * The bars are restored first. The player is destroyed only when isBackgroundPlay() is exactly
     * false; a null result keeps it alive.
     */
    override fun onDestroy() {
        VideoUtil.showStatusBarNavigationBar(this)
        // 判断是否是要在后台播放
        if (VideoViewModel.isBackgroundPlay() == false) {
            trimVideo?.onDestroyVideo()
        }
        hideAudioOnly()
        this.networkReceiver?.let {
            // Only a registered receiver is unregistered; Android throws if an unregistered
            // receiver is passed.
            if(it.isRegistered) {
                it.context.unregisterReceiver(it.receiver)
            }
        }
        // Sends the current casting flag, wrapped in a one-element list, over the Flutter message
        // channel with the handler's codec.
        flutterApi?.let { bridge ->
            val isCasting = VideoViewModel.isCasting() == true
            bridge.playerHandler?.let { handler ->
                // 通知 Flutter 端更新投屏按钮
                val channelName =
                    "dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerHandler.updateShowCastButton"
                BasicMessageChannel<Any?>(
                    handler.binaryMessenger,
                    channelName,
                    PlatformVideoPlayerHandler.codec().value
                ).send(listOf(isCasting), ChannelReplyHandler(CastButtonCallback(), channelName))
            }
        }
        this.trimVideo?.videoStateController?.removeSizeChangedListener(this)
        // Cleared only when it still refers to this activity, as described on the field.
        if (instance === this) {
            instance = null
        }

        super.onDestroy()
    }

    /**
     * The guids are read before any dispatch. A local video replays its item first and then goes
     * on to the checks below; MEDIA_IPTV skips them and always requests online play info.
     */
    override fun onNetwork() {
        val t = viewModel.itemGuid
        val u = viewModel.mediaGuid
        val v = viewModel.videoGuid
        val w = viewModel.audioGuid
        val x = viewModel.subtitleGuid
        if (VideoPlayData.isLocalVideo()) {
            viewModel.dispatch(VideoAction.PlayItem(viewModel.currentItem))
            viewModel.dispatch(VideoAction.RefreshLocalInfo)
            VideoPlayData.networkHandled = true
        }
        val type = VideoPlayData.mediaType
        if (type != MediaType.MEDIA_IPTV) {
            // 能否在线请求播放信息
            val canPlayOnline = (type == MediaType.MOVIES || type == MediaType.MOVIES_DOWNLOAD) &&
                (type != MediaType.MOVIES_DOWNLOAD || AppGlobals.allowOnlineForDownloads) &&
                (NetworkUtil.isNetworkConnected(AppGlobals.application()) ||
                    (type == MediaType.MOVIES && !VideoPlayData.hasCache()))
            if (!canPlayOnline) {
                // The offline replay is skipped for local videos, since they were already replayed
                // above; in both cases the method stops before the online request.
                if (!VideoPlayData.isLocalVideo()) {
                    VideoPlayData.setOffline(true)
                    viewModel.setOfflineMode(true)
                    viewModel.dispatch(VideoAction.PlayItem(viewModel.currentItem))
                    viewModel.dispatch(VideoAction.RefreshLocalInfo)
                }
                return
            }
        }
        VideoPlayData.setOffline(false)
        viewModel.setOfflineMode(false)
        viewModel.dispatch(VideoAction.RequestPlayInfo(t, u, v, w, x))
    }

    /**
     * The playing flag is recorded even during background play, but the player is paused only when
     * background play is exactly false.
     */
    override fun onPause() {
        super.onPause()
        wasPlayingOnPause = trimVideo?.isPlaying ?: false
        if (VideoViewModel.isBackgroundPlay() == false) {
            if (wasPlayingOnPause) {
                this.trimVideo?.let { VideoExt.pauseVideo(it) }
            }
        }
    }

    /**
     * Resumes whenever the player was playing at the last pause, whatever the background mode.
     */
    override fun onResume() {
        super.onResume()
        if (wasPlayingOnPause) {
            this.trimVideo?.let { VideoExt.resumeVideo(it) }
        }
    }



    /**
     * Maps each player state to view changes. updateState at the end runs for every state, except
     * where an error branch returns early.
     */
    override fun onStateChanged(state: VideoPlayState, ds: VideoError?) {
        
        AppLogger.getInstance().log("dev_log",
            "state=${state.name} error = ${ds?.code} ${ds?.msg}"
        )
        
        when (state) {
            VideoPlayState.STATE_ERROR -> {
                // 场景恢复
                if (PlaybackRecovery.getInstance()?.isEnabled() == true) {
                    val recovery = PlaybackRecovery.getInstance()
                    if (recovery != null) {
                        val record = recovery.record
                        val playUri = trimVideo?.videoController?.playUri?.toString()
                        val isLinkInvalid = ds != null &&
                            ds.code == VideoErrorType.HTTP_ERROR_LINK_INVALID.code
                        val isRecorded = synchronized(record) {
                            val recordUri = record.uri
                            isLinkInvalid && recordUri != null && recordUri == playUri
                        }
                        if (isRecorded) {
                            return
                        }
                    }
                }
                hideAudioOnly()

                // A failed signature or auth check from the service sends a logout event when the
                // bridge exists and closes the screen.
                if (ds?.isServiceHttp == true &&
                    (ds.code == VideoErrorType.TRIM_ERROR_SIGN_VERIFY_FAILED.code ||
                        ds.code == VideoErrorType.TRIM_ERROR_AUTH_FAILED.code)
                ) {
                    if (flutterApi != null) {
                        EventDispatcher.instance.dispatch(
                            FlutterEvent("media_server_logout", mapOf("isAuthFailed" to true))
                        )
                    }
                    finish()
                    return
                }
                // 无权限错误码
                if (ds?.isServiceHttp == true &&
                    ds.code == VideoErrorType.TRIM_ERROR_PERMISSION_ERROR.code
                ) {
                    // A permission error shows a non-retryable error and force-pauses the player.
                    if (flutterApi != null) {
                        EventDispatcher.instance.dispatch(FlutterEvent("media_server_permission_err", null))
                    }
                    hideControls()
                    this.binding.videoStateView.showError(ds, false)
                    this.binding.videoVbView.setErrorMode(true, false)
                    this.trimVideo?.ijkVideoView?.onForcePause()
                    return
                }

                hideControls()
                // 链接失效, 重新获取播放链接
                if (ds != null && ds.code == VideoErrorType.HTTP_ERROR_LINK_INVALID.code) {
                    // An invalid link asks the view model for a fresh play link.
                    viewModel.dispatch(VideoAction.RefreshPlayLink)
                } else if (ds != null && ds.code == VideoErrorType.HTTP_ERROR_LINK_FAILURE.code &&
                    retryCount < 3
                ) {
                    // A link failure only raises the count while it is under 3. After three such
                    // errors, the next error of any code, with a non-empty guid, requests the play
                    // info again. The count is reset on IDLE, on PREPARING and on any network
                    // change.
                    retryCount++
                } else if (retryCount >= 3 &&
                    VideoDataController.getInstance().guid
                        .isNullOrEmpty() != true
                ) {
                    // 开启重新请求 URL 功能
                    VideoDataController.getInstance().apply {
                        // getGuid() was checked to be non-empty just above.
                        viewModel.dispatch(
                            VideoAction.RequestPlayInfo(
                                getGuid()!!,
                                getMediaGuid(),
                                getVideoGuid(),
                                getAudioGuid(),
                                getSubtitleGuid()
                            )
                        )
                    }
                } else {
                    // Every other error shows a retryable error, enters error mode and
                    // force-pauses the player.
                    hideControls()
                    this.binding.videoStateView.showError(ds, true)
                    this.binding.videoVbView.setErrorMode(true, false)
                    this.trimVideo?.ijkVideoView?.onForcePause()
                }

            }
            // A new load hides the audio-only and next-item views and resets the retry count.
            VideoPlayState.STATE_IDLE, VideoPlayState.STATE_PREPARING -> {
                hideAudioOnly()
                this.binding.videoNextSelectionsView.visibility = View.GONE
                this.retryCount = 0
                this.binding.videoStateView.showLoading()
                this.binding.videoVbView.setErrorMode(false, false)
                if (state == VideoPlayState.STATE_PREPARING) {
                    // Resetting this on PREPARING lets each new item show the data-usage tip once.
                    NetworkChangeReceiver.flowTipShown = false
                }
            }
            VideoPlayState.STATE_PREPARED -> {
                // Any non-fatal messages are shown first, one toast per non-empty message.
                val dc = VideoPlayData.playModel
                if (dc != null) {
                    dc.nonFatalMsg?.forEach { msg ->
                        if (!msg.isNullOrEmpty()) {
                            ToastUtil.show(msg)
                        }
                    }
                    // On first play, a positive opening skip time that equals the start position
                    // gets a skip toast, for example 90 and 90. Otherwise a positive saved
                    // position opens the resume dialog. isFirstPlay is then cleared, so later
                    // PREPARED states do not repeat this.
                    if (dc.isFirstPlay) {
                        val skipTime = VideoPlayData.openingSkipTime()
                        if (skipTime > 0 && skipTime.toLong() == VideoPlayData.startPosition(true)) {

                            Toaster.show(
                                ToastParams().apply {
                                    duration = 1
                                    style = ToastStyle()
                                    text = ResourceUtil.getString(R.string.movie_title_auto_skip_tips)
                                })
                        }
                        else if (VideoPlayData.startPosition(false) > 0L) {
                            val dialog = ResumePlayDialog(this)
                            dialog.show()
                            // The dialog's callback is set right after show(), before its buttons
                            // can be used.
                            dialog.onCall = ResumePlayDialogCallback(this, dialog)
                            VideoUtil.showStatusBarNavigationBar(this)
                        }
                        dc.isFirstPlay = false
                    }
                }

                if (VideoPlayData.mediaType == MediaType.MOVIES_DOWNLOAD) {
                    // Downloaded items also load their download info once they are prepared.
                    viewModel.dispatch(VideoAction.LoadDownloadInfo)
                }
                // post defers the UI work to a later turn of the main thread's message queue.
                binding.root.post(PreparedUiRunnable(this))
                val ctlInfo = VideoPlayData.streamInfo?.cloudStorageInfo
                // For strm items, the player's metadata tells whether the stream is HLS: format
                // "hls" sets isStrmM3u8.
                if (ctlInfo?.isStrmType == true) {
                    val meta = trimVideo?.getMetaData(true)

                    meta?.let {
                        VideoPlayData.streamInfo?.cloudStorageInfo?.isStrmM3u8 =
                            it.getString("format") == "hls"
                    }
                }
                // The audio-only check runs here, while the view is updated on PLAYING.
                detectAudioOnly()

            }
            VideoPlayState.STATE_PLAYING -> {
                this.binding.flVideo.visibility = View.VISIBLE
                this.binding.videoNextSelectionsView.visibility = View.GONE
                this.binding.videoStateView.hideState(null)
                this.networkReceiver?.let {
                    if (!it.isRegistered) {
                        // The receiver is registered once, for the connectivity-change broadcast,
                        // and the flag keeps later PLAYING states from registering it again.
                        it.context.registerReceiver(it.receiver, IntentFilter().apply {
                            addAction("android.net.conn.CONNECTIVITY_CHANGE")
                        }
                        )
                        it.isRegistered = true
                    }
                }
                val gestureView = this.binding.videoVbView
                // Gestures are unlocked, touch goes back to the player and the operator panel is
                // forced visible.
                gestureView.forbidGesture = false
                gestureView.trimVideo?.videoGestureController?.setVideoParentTouchEvent(
                    false,
                    gestureView.videoActivity?.binding?.root
                )
                gestureView.trimVideo?.videoGestureController?.forceShowOperatorPanel()
                // The mobile-network check runs before updateAudioOnly; it may pause the player
                // and keep the info view hidden.
                checkMobileNetwork()
                updateAudioOnly()
            }
            VideoPlayState.STATE_PAUSED -> {
                // Pausing stops the wave only when the audio-only view is showing.
                if (this.binding.llAudioOnly.visibility == View.VISIBLE) {
                    this.binding.lottieAudioOnlyWave.pauseAnimation()
                }
            }
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                hideAudioOnly()
                this.binding.videoVbView.setErrorMode(true, true)
                hideControls()
                this.binding.llFlow.visibility = View.GONE
                this.binding.videoStateView.onPlayCompleted()
                // A non-local video that ends with no network shows a network error. Otherwise the
                // next-item view shows only when hideNextSelections is exactly false.
                if (!VideoPlayData.isLocalVideo() && !NetworkUtil.isNetworkConnected(baseContext)) {
                    this.binding.videoStateView.showError(
                        VideoError(
                            -1,
                            getString(R.string.http_error)
                        ),
                        true
                    )
                } else if (viewModel.hideNextSelections == false) {
                    this.binding.videoNextSelectionsView.visibility = View.VISIBLE

                    binding.videoPlayerInfoView.visibility = View.GONE

                    VideoUtil.showStatusBarNavigationBar(this)
                    NetworkChangeReceiver.flowTipShown = false
                }
                this.binding.videoSkipTrailerView.reset()
            }
            else ->{

            }
        }
        // The state view gets the raw state after all the branches above.
        this.binding.videoStateView.updateState(state)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, sarNum: Int, sarDen: Int) {
        // runOnUiThread runs the size handler straight away on the UI thread and posts it
        // otherwise.
        runOnUiThread(
            VideoSizeRunnable(
                width,
                height,
                this
            )
        )

    }

    /** 播放视频之后,需要进一步播放状态显示 */
    fun checkMobileNetwork() {
        // A non-local item on connected type 0 either pauses behind a prompt, when play there is
        // not allowed, or shows the tip once and hides it after 2000 ms.
        val param = VideoPlayData.playModel
        val isLocalPlay = param?.isLocalPlay() == true

        when {
            NetworkUtil.getConnectedType(baseContext) ==
                    0 && !VideoPlayData.isLocalVideo() && !isLocalPlay-> {
                if (!NetworkChangeReceiver.mobilePlayAllowed) {
                    this.trimVideo?.let { VideoExt.pauseVideo(it) }
                    hideControls()
                    this.binding.videoVbView.setErrorMode(true, false)
                    // While this flag is set, updatePlayerInfoVisibility leaves the info view as
                    // it is.
                    mobileNetworkPending = true
                    this.binding.videoStateView.setMobileNetwork(MobileNetworkPlayListener(this))
                } else if (!NetworkChangeReceiver.flowTipShown) {
                    this.binding.llFlow.visibility = View.VISIBLE
                    this.binding.flowTvClose.setOnClickListener(FlowTipCloseListener(this))
                    this.binding.root.postDelayed(FlowTipHideRunnable(this), 2000L)
                }
            }
        }

        // Playback counts as started from here on, so the info view may appear.
        playerInfoReady = true
        updatePlayerInfoVisibility()
    }

    fun hideAudioOnly() {
        // Returns early when the view is not showing, so the animation is cancelled only when it
        // was visible.
        if (this.binding.llAudioOnly.visibility != View.VISIBLE) return
        this.binding.lottieAudioOnlyWave.cancelAnimation()
        this.binding.llAudioOnly.visibility = View.GONE

    }

    /**
     * Hides the info view when the setting is off, the player has failed or ended, or the stream
     * is live. While a prompt is pending or playback has not started, it leaves the view as it is;
     * otherwise it shows it.
     */
    fun updatePlayerInfoVisibility() {

        val playerState = this@VideoActivity.trimVideo?.videoStateController?.videoPlayState
        
        val showVideoInfo = PlayerSettingsManager.getInstance().displaySettings().showPlayerInfo
        
        if (!showVideoInfo || playerState == VideoPlayState.STATE_ERROR || playerState == VideoPlayState.STATE_PLAYBACK_COMPLETED || VideoPlayData.isLiveStream()) {
            this.binding.videoPlayerInfoView.visibility = View.GONE
            return
        }
        
        // 如果正在显示移动网络提示或视频尚未开始播放，则保持当前状态
        if (mobileNetworkPending || !playerInfoReady) {
            return
        }
        
        // 显示网络速度和画质信息
        this.binding.videoPlayerInfoView.visibility = View.VISIBLE
    }

    fun detectAudioOnly() {

        // Non-live streams always count as having video.
        if (!VideoPlayData.isLiveStream()) {
            audioOnly = false
            return
        }
        // 获取媒体元数据
        val meta = runCatching { trimVideo?.getMetaData(true) }.getOrNull() ?: return
        // 空数据
        if (meta.mVideoStream == null
            && meta.mStreams.none { it.mType.equals("video", true) }
            && meta.mAudioStream == null
            && meta.mStreams.none { it.mType.equals("audio", true) }
        ) return
        // A stream counts as video or audio either through its dedicated field or through a
        // matching type, compared ignoring case; a null type matches nothing.
        val hasVideo = meta.mVideoStream != null
                || meta.mStreams.any { stream ->
            stream.mType?.equals("video", true) == true
        }

        val hasAudio = meta.mAudioStream != null
                || meta.mStreams.any { stream ->
            stream.mType?.equals("audio", true) == true
        }


        if (!hasVideo && !hasAudio) return

        // For example, one "audio" stream and no video stream gives true, and a stream that has
        // both gives false.
        val isPureAudio = hasAudio && !hasVideo
        audioOnly = isPureAudio

    }


    /** 纯音频直播时显示音频动画 */
    fun updateAudioOnly() {
        // Only live streams detected as audio-only show the wave, which plays while the player is
        // playing and is paused otherwise.
        if (VideoPlayData.isLiveStream() && audioOnly == true) {
            val isPlaying = this.trimVideo?.isPlaying == true
            if (this.binding.llAudioOnly.visibility != View.VISIBLE) {
                this.binding.llAudioOnly.visibility = View.VISIBLE
            }
            if(isPlaying) {
                this.binding.lottieAudioOnlyWave.playAnimation()
            }  else {
                this.binding.lottieAudioOnlyWave.pauseAnimation()
            }
        }
        else {
            hideAudioOnly()
        }
    }

    override fun onPermissionChecked(url: String, granted: Boolean) {
        // A granted check plays the current item with the approved url; a denied one shows a
        // retryable permission error.
        if (granted) {
            val param = VideoPlayData.currentItem()?.copy(url = url)
            viewModel.dispatch(VideoAction.PlayItem(param))
            return
        }
        hideControls()
        this.binding.videoStateView.showError(
            VideoError(
                -1,
                getString(R.string.trim_error_auth_permission_error)
            ),
            true
        )
        this.binding.videoVbView.setErrorMode(true, false)
    }

    override fun onBarsVisibilityChanged(isShow: Boolean) {
        // Only the shown event reaches the state view; hiding is ignored here.
        if(isShow) {
            this.binding.videoStateView.onBarsShown()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before super attaches it, so resources are read through the
        // wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }
}

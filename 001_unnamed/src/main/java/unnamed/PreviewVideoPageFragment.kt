/*
 * Runs a single video page inside the media preview. It creates a draggable video layout and keeps
 * its quality label, replay, seek and progress margin in step with flows from the view model and
 * the container model. Auto-play is attempted from onPageReady and onRelease through tryAutoPlay,
 * which checks several conditions and then schedules startPlayback after 500 ms. startPlayback
 * either fetches a play link first or plays viewModel.playUrl directly. The wasPlaying flag is
 * shared between the pause paths and onPageShown, so a page resumes only if it was playing when it
 * was hidden.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.RePlayParam
import com.welririx.trimphotolib.bean.VideoQualityBean
import com.welririx.trimphotolib.module.preview.views.video.PreviewDragVideoLayout
import kotlinx.coroutines.launch

/**
 * 预览视频的Fragment
 */
class PreviewVideoPageFragment(
    item: PhotoItem,
    position: Int,
    config: PreviewConfig,
    listener: PreviewListener,
    containerModel: PreviewContainerViewModel,
    previewType: PreviewType
) : PreviewMediaBasePage(item, position, config, listener, containerModel, previewType) {

    /**
     * Set from isPlaying() just before pausing in onVisibleChanged and onPageHidden; onPageShown
     * reads it and resets it to false once playback resumes.
     */
    var wasPlaying: Boolean = false

    companion object {
        /**
         * 起播时区分流地址类型，用日志观察 decode_preset / decode_stream / origin_stream / custom。
         */
        fun classifyStreamUrl(playUrl: String?): String {
            // A null or blank URL returns "empty" before any pattern is tested.
            if (playUrl.isNullOrBlank()) {
                return "empty"
            }
            // Branches are tested in order and the first match wins, so
            // "/decode/stream/a/preset.m3u8" is labelled decode_stream, not decode_preset; passing
            // false keeps each match case-sensitive.
            return when {
                playUrl.contains("/decode/stream/", false) -> "decode_stream"
                playUrl.contains("preset.m3u8", false) -> "decode_preset"
                playUrl.contains("/stream/v/", false) -> "origin_stream"
                else -> "custom"
            }
        }
    }

    override fun createPreviewView(): PreviewPageView {
        return PreviewDragVideoLayout(
            requireContext(),
            previewDialog,
            fromWhere
        )
    }

    override fun initObserve() {
        super.initObserve()
        // The payload is ignored; the label is rebuilt from the view model's current auto flag and
        // quality. flowWithLifecycle collects only while the lifecycle is at least STARTED.
        flowLaunch {
            viewModel.previewFlows.qualityListFlow.flowWithLifecycle(lifecycle).collect { playbackView->
                val layout = getPlayerLayout() ?: return@collect
                layout.mBinding.tvQuality.text = qualityLabel(viewModel.isAutoQuality(), viewModel.currentQuality)
            }
        }
        flowLaunch {
            // Emissions are cast to RePlayParam, so only that type is expected on this flow.
            viewModel.previewFlows.replayFlow.flowWithLifecycle(lifecycle).collect { playbackView->
                val params = playbackView as RePlayParam
                val videoPlaybackView = previewView?.videoPlaybackView ?: return@collect
                val layout = getPlayerLayout()
                // With no drag layout, the playback view replays from a copy of the params built
                // with the current playUrl. With a layout, the core is reset to the requested
                // timestamp and the player is recreated for the same URL.
                if (layout == null) {
                    videoPlaybackView.replay(params.copy(viewModel.playUrl))
                } else {
                    val event = viewModel.playUrl
                    layout.configurePlayerCore(params.timeStamp)
                    layout.preparePlayback(
                        playLink = event,
                        forceRecreate = true,
                        playPath = buildMonitorParams()
                    )
                }
            }
        }
        flowLaunch {
            // Seeking moves the existing player to the timestamp without preparing a new link.
            viewModel.previewFlows.seekFlow.flowWithLifecycle(lifecycle).collect { playbackView->
                val params = playbackView as RePlayParam
                val videoPlaybackView = previewView?.videoPlaybackView ?: return@collect
                videoPlaybackView.seekTo(params.timeStamp)
            }
        }
        flowLaunch {
            // The emitted Int is forwarded as the progress bar margin; nothing happens when the
            // page view is not the drag layout.
            containerModel.defAction.progressMarginFlow.flowWithLifecycle(lifecycle).collect { playbackView->
                val time = playbackView as Int
                getPlayerLayout()?.updateProgressMargin(time)
            }
        }
    }

    override fun onInitViews() {
        val layout = getPlayerLayout() ?: return
        // Panorama videos only get their loading state from the global config and skip the play
        // button and quality setup below.
        if (photoItem.isPanoramaVideo()) {
            layout.setLoading(GlobalConfig.getInstance().isPanoramaLoading())
            return
        }
        // A tap starts playback, keeps the thumbnail as a placeholder, runs the error toast check
        // and shows a macro-block tip chosen by whether the item is local.
        layout.mBinding.tvPlay.setOnClickListener {
            layout.play()
            layout.snapshotThumbAsOriginPlaceholder()
            viewModel.checkErrorToastAndReport()
            val isLocalVideo = photoItem.isLocal
            val macroBlockType =
                if (isLocalVideo) {
                    VideoMacroBlockTip.LOCAL_VIDEO
                } else {
                    VideoMacroBlockTip.ORIGIN_VIDEO
                }
            layout.checkMacroBlockAndShow(macroBlockType)
        }
        val playerLayout = getPlayerLayout() ?: return
        // 仅当本页条目就是容器当前条目时才按当前页处理
        val isCurrentItem = viewModel.isCurrentPreview &&
            photoItem.photoDetail?.id == containerModel.photoItem?.photoDetail?.id
        // Clears and reloads the quality list for this photo before the label below is first set.
        viewModel.resetAndLoadQualities(photoItem.photoDetail?.id, isCurrentItem, ShareSource.CLIENT)
        playerLayout.mBinding.tvQuality.apply {
            text = qualityLabel(viewModel.isAutoQuality(), viewModel.currentQuality)

            setOnClickListener {
                onQualityLabelClicked(playerLayout)
            }
        }
    }

    /**
     * Resolves quality again when the network version has changed since the view model last
     * recorded it, then refreshes the label and retries auto-play.
     */
    override fun onRelease() {
        val monitorContext = VideoQualityMonitorContext.factory.create(requireContext())
        val scene = ShareSource.CLIENT
        var updated: VideoQualityBean.Quality? = null
        val qualityList = viewModel.qualityList
        if (qualityList.isNotEmpty()) {
            val lastVersion = viewModel.lastNetworkVersion
            // The global network version is read under the monitor's lock so this read is
            // synchronized with writes that hold the same lock.
            val currentVersion = synchronized(VideoQualityMonitor.lock) {
                VideoQualityMonitor.networkVersion
            }
            if (lastVersion != currentVersion) {
                val previous = viewModel.currentQuality
                val resolved = viewModel.resolveQuality(null, false, monitorContext, qualityList, scene)
                if (resolved != null) {
                    // A change in any of origin flag, resolution or bitrate makes the cached play
                    // link stale.
                    if (previous.isOrigin != resolved.isOrigin ||
                        previous.resolution != resolved.resolution ||
                        previous.bitrate != resolved.bitrate
                    ) {
                        val playLink = viewModel.currentPlayLink
                        if (playLink.isNotEmpty()) {
                            // The field is cleared before the release starts, so later reads see
                            // an empty link while the background coroutine releases the local
                            // copy.
                            viewModel.currentPlayLink = ""
                            viewModel.backgroundScope.launch {
                                viewModel.releasePlayLink(playLink)
                            }
                        }
                    }
                    // Kept even when unchanged so the label below reflects the newly resolved
                    // quality.
                    updated = resolved
                }
            }
        }
        // 更新切换码率组件品质信息
        if (updated != null) {
            getPlayerLayout()?.mBinding?.tvQuality?.text = qualityLabel(viewModel.isAutoQuality(), updated)
        }
        tryAutoPlay()
    }

    override fun onVisibleChanged() {
        // With background play enabled, a visibility change leaves playback running and wasPlaying
        // untouched.
        if (BackgroundPlaySetting.getInstance().enabled) {
            return
        }
        val videoPlaybackView = previewView?.videoPlaybackView ?: return
        wasPlaying = videoPlaybackView.isPlaying()
        videoPlaybackView.pause()
    }

    override fun onPageReady() {
        tryAutoPlay()
    }

    /**
     * Unlike onVisibleChanged, this pauses regardless of the background play setting.
     */
    override fun onPageHidden() {
        val videoPlaybackView = previewView?.videoPlaybackView ?: return
        wasPlaying = videoPlaybackView.isPlaying()
        videoPlaybackView.pause()
    }

    override fun onPageShown() {
        val videoPlaybackView = previewView?.videoPlaybackView ?: return
        // Resumes only if the page was playing when it was hidden; showContent runs before play.
        if (wasPlaying) {
            wasPlaying = false
            viewModel.showContent()
            videoPlaybackView.play()
        }
    }

    fun getPlayerLayout(): PreviewDragVideoLayout? {
        // Returns null when the preview view has not been created or is another view type.
        return previewView as? PreviewDragVideoLayout
    }

    /**
     * Auto-play needs a non-special item, the play_video_on_wifi preference (false by default),
     * Wi-Fi, a previewable item and a container that has loaded and is not pending.
     */
    fun tryAutoPlay() {
        val layout = getPlayerLayout() ?: return
        if (SpecialPhotoType.isSpecialType(photoItem.photoDetail?.specialType)) {
            return
        }
        if (!AlbumPrefs.getInstance().getBoolean(UserPrefKeys.keyOf("play_video_on_wifi"), false)) {
            return
        }
        // This continues only on Wi-Fi and when the item can be previewed.
        if (!NetworkStateMonitor.isWifi(requireContext()) || !photoItem.isCanPreView()) {
            return
        }
        if (!containerModel.hasLoaded || containerModel.isPending) {
            return
        }
        // The checks run only when scheduling; the posted block calls startPlayback with the
        // layout captured here.
        binding.root.postDelayed({
            startPlayback(layout)
        }, 500)
    }

    fun startPlayback(layout: PreviewDragVideoLayout) {
        val playUrl = viewModel.playUrl
        val item = photoItem
        // Decode playback first fetches a link for this photo. On success the core is reset to 0
        // and the link is prepared without recreation; the other callback shows the content.
        if (viewModel.needDecodePlay()) {
            val monitor = VideoQualityMonitorContext.factory.create(requireContext())
            LogManager.getLogger().d(
                "VideoQualityMonitor",
                "[VideoQualityMonitor] 普通预览收到起播请求 photoId=${item.photoDetail?.id} restart=false connectType=${monitor.connectType} networkBucket=${monitor.networkBucket} selectedQuality=${viewModel.currentQuality.resolution} selectedBitrate=${viewModel.currentQuality.bitrate} needDecodePlay=true"
            )
            viewModel.fetchPhotoInfo(
                item.photoDetail?.id,
                { playLink ->
                    layout.configurePlayerCore(0)
                    layout.preparePlayback(
                        playLink = playLink,
                        forceRecreate = false,
                        playPath = buildMonitorParams()
                    )
                },
                {
                    viewModel.showContent()
                }
            )
            return
        }

        // The direct path logs the stream type from classifyStreamUrl and picks CORE_EXO for
        // origin quality, CORE_IJK otherwise.
        LogManager.getLogger().d(
            "VideoQualityMonitor",
            PlaybackReportFormatter.buildStartPlayLog(
                videoHint = item.photoDetail?.id?.toString(),
                qualityHint = viewModel.currentQuality.resolution,
                bitrateHintBps = viewModel.currentQuality.bitrate,
                playerHint = if (viewModel.currentQuality.isOrigin) "CORE_EXO" else "CORE_IJK",
                playLinkType = classifyStreamUrl(playUrl)
            )
        )
        layout.configurePlayerCore(0)
        layout.preparePlayback(
            playLink = playUrl,
            forceRecreate = false,
            playPath = buildMonitorParams()
        )
    }

    /**
     * Builds a new session for each call, snapshotting the monitor context, the current quality
     * and the wall-clock start time, so every prepare gets its own start time.
     */
    fun buildMonitorParams(): VideoPlaybackSession {
        val monitor = VideoQualityMonitorContext.factory.create(requireContext())
        return VideoPlaybackSession(
            photoId = photoItem.photoDetail?.id?.toString(),
            machineId = monitor.machineId,
            uid = monitor.uid,
            networkBucket = monitor.networkBucket,
            connectType = monitor.connectType,
            context = monitor,
            startedAtMs = System.currentTimeMillis(),
            quality = viewModel.currentQuality.resolution,
            bitrate = viewModel.currentQuality.bitrate,
            playerType = if (viewModel.currentQuality.isOrigin) "CORE_EXO" else "CORE_IJK"
        )
    }

    /**
     * Auto takes priority over origin: with isAuto true, an origin quality still shows "自动"; a
     * null resolutionTrans() gives an empty label.
     */
    private fun qualityLabel(isAuto: Boolean, selectedQuality: VideoQualityBean.Quality): String {
        return when {
            isAuto -> "自动"
            selectedQuality.isOrigin -> "原画"
            else -> selectedQuality.resolutionTrans() ?: ""
        }
    }

    /**
     * The view model drives the dialog through three callbacks. Confirming a switch shows the play
     * warning and then replays with the new quality, refreshing the label from currentQuality on
     * success. The report callback opens the report sheet. A plain switch success labels the
     * quality it is given.
     */
    private fun onQualityLabelClicked(layout: PreviewDragVideoLayout) {
        viewModel.onQualityLabelClicked(
            context = requireContext(),
            source = ShareSource.CLIENT,
            onConfirmSwitch = {
                layout.showPlayWarn {
                    viewModel.confirmReplayWithQualityChange(
                        useImmediateCurrent = true,
                        inListMode = false,
                        source = ShareSource.CLIENT,
                        onSuccess = {
                            ShowContentIfAdded(this@PreviewVideoPageFragment).invoke()
                            layout.mBinding.tvQuality.text =
                                qualityLabel(viewModel.isAutoQuality(), viewModel.currentQuality)
                        }
                    )
                }
            },
            onReportClick = {
                layout.showReportSheet()
            },
            onSwitchSuccess = { updated ->
                layout.updateQualityText(qualityLabel(viewModel.isAutoQuality(), updated))
            }
        )
    }
}

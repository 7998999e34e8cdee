/*
 * Rebuilds the panorama player whenever the view model's replay flow emits, collecting only while
 * the activity's lifecycle allows it. Each item supplies a play link, a start timestamp and a
 * transcode bitrate. The collector logs the switch, saves a quality report for the previous
 * session, releases the old player and picks a buffer config. It then builds a new retrying player
 * bound to the same view and callbacks, starts a new session and loads from the timestamp. The
 * activity's player, session and metrics fields are read and replaced here, so the order of
 * release, assignment and beginSession matters.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * 全景视频分辨率切换后的重播收集器。
 *
 * - 在生命周期活跃期间收集重播参数
 * - 重播逻辑：上报上一会话 → 释放旧播放器 → 解析 seekTo/playUrl → 按缓冲配置重建播放器并重新载入
 */
class PanoramaResolutionCollector(private val activity: PanoramaVideoActivity) {

    suspend fun collect() {
        activity.viewModel.previewFlows.replayFlow
            .flowWithLifecycle(activity.lifecycle)
            .collectLatest { item ->
                val playUrl = item.playLink
                // The timestamp is multiplied by 1000, so 12 becomes 12000, and that same value is
                // the start position passed to load.
                val seekTo = item.timeStamp * 1000
                val bitrateKbps = item.bitrateKbps
                val startTs = seekTo

                // 显示加载状态
                activity.showLoading2()

                val isOrigin = activity.viewModel.currentQuality.isOrigin
                val ctx = PlaybackContext.create(activity)
                val connectType = ctx.connectType
                val networkBucket = ctx.networkBucket

                // 原图使用 videoUrl；转码使用 playLink
                val url = if (isOrigin) {
                    activity.videoUrl
                } else {
                    playUrl?.let { ImageUrlUtils.buildImageUrl(it) } ?: activity.videoUrl
                }

                TrimLogger.getInstance().info(
                    "VideoQualityMonitor",
                    "[VideoQualityMonitor] 全景视频开始重播 photoId=${activity.photoId} " +
                            "connectType=$connectType networkBucket=$networkBucket " +
                            "selectedQuality=${activity.viewModel.currentQuality.resolution} " +
                            "selectedBitrate=${activity.viewModel.currentQuality.bitrate} " +
                            "transcodeBitrateKbps=$bitrateKbps isOrigin=$isOrigin " +
                            "startTimestamp=$startTs playLink=$url"
                )

                // The new session is built before the old one is reported, and it is passed to
                // beginSession only after the new player is installed.
                val endedSession = activity.buildSession()
                val previousSession = activity.session
                // toList copies the metrics, so the report is built from a snapshot taken at this
                // point.
                val metricsSnapshot = activity.metrics.toList()
                val report = previousSession?.let { PanoramaVideoActivity.SessionReporter.buildReport(it, metricsSnapshot) }
                // A snapshot is saved only when there was a previous session and a report was
                // produced.
                if (report != null && previousSession != null) {
                    QualityRecommender.saveSnapshot(previousSession.context, report)
                }

                // 停止当前播放，重建并重新载入该分辨率
                activity.player?.run {
                    release()
                }

                val okHttpClient = DataSourceProvider.getOkHttpClient(AppInitializer.createOkHttpBuilder(AppInitializer.httpConfig).build())
                val fallbackOrder = DataSourceFallbackOrder.AUTO
                val retryConfig = RetryController.RetryConfig()

                // The first matching case wins: a positive transcode bitrate, then positive file
                // size and duration, then positive width and height, then positive duration, else
                // null.
                val finalBufferConfig = when {
                    bitrateKbps > 0L -> {
                        val buf = BufferConfig.forBitrate(bitrateKbps)
                        TrimLogger.getInstance().verbose(
                            "PanoramaVideoActivity",
                            "rebuildPlayer: Using bitrate-based buffer config: ${bitrateKbps}Kbps"
                        )
                        buf
                    }
                    activity.params?.fileSize?.let { it > 0 } == true &&
                        activity.params?.durationMs?.let { it > 0 } == true -> {
                        val params = activity.params
                        val fileSize = params!!.fileSize
                        val durationMs = params.durationMs
                        val width = params.width
                        val height = params.height
                        val buf = if (fileSize > 0 && durationMs > 0) {
                            // Bitrate is estimated as file size times 8 divided by duration, so a
                            // size of 1,000,000 over a duration of 8,000 gives 1000.
                            val bitrateFromFileSize = (fileSize * 8) / durationMs
                            BufferConfig.forResolution(bitrateFromFileSize, durationMs, width, height)
                        } else {
                            BufferConfig.forResolution(0, durationMs, width, height)
                        }
                        TrimLogger.getInstance().verbose(
                            "PanoramaVideoActivity",
                            "rebuildPlayer: Using smart buffer based on file size: fileSize=$fileSize, duration=${durationMs}ms"
                        )
                        buf
                    }
                    activity.params?.width?.let { it > 0 } == true &&
                        activity.params?.height?.let { it > 0 } == true -> {
                        val params = activity.params
                        val durationMs = params!!.durationMs
                        val width = params.width
                        val height = params.height
                        // Here 0 is passed as the bitrate argument because no size-based estimate
                        // is available in this case.
                        val buf = BufferConfig.forResolution(0, durationMs, width, height)
                        TrimLogger.getInstance().verbose(
                            "PanoramaVideoActivity",
                            "rebuildPlayer: Using smart buffer based on resolution: ${params.width}x${params.height}"
                        )
                        buf
                    }
                    activity.params?.durationMs?.let { it > 0 } == true -> {
                        val params = activity.params
                        val duration = params!!.durationMs
                        val buf = BufferConfig.forPlaybackDuration(duration)
                        TrimLogger.getInstance().verbose(
                            "PanoramaVideoActivity",
                            "rebuildPlayer: Using smart buffer based on duration: ${duration}ms"
                        )
                        buf
                    }
                    else -> {
                        // 无可用视频参数时使用默认缓冲配置
                        null
                    }
                }

                val newConfig = ExoPlayerFactory.PlayerConfig(
                    okHttpClient = okHttpClient,
                    enableCache = true,
                    decoderMode = DecoderMode.AUTO,
                    dataSourceFallbackOrder = fallbackOrder,
                    bufferConfig = finalBufferConfig
                )
                val newPlayer = RetryingPlayer(activity, newConfig, true, retryConfig)

                // 绑定渲染视图，确保画面持续显示
                val playerView = activity.panoramaPlayerView
                // The link is set both ways: the wrapper holds the view, and the view holds the
                // wrapper's inner player.
                newPlayer.playerView = playerView
                playerView.player = newPlayer.player

                newPlayer.run {
                    listener = activity.playbackListener
                    // Progress is polled every 200 ms, and each callback wrapper receives the
                    // activity.
                    pollIntervalMs = 200L
                    onProgress = PanoramaProgressCallback(activity)
                    onPlayingChanged = PanoramaPlayingCallback(activity)
                    onEnded = PanoramaEndedCallback(activity)
                    onError = PanoramaErrorCallback(activity)
                    onReadyChanged = PanoramaReadyCallback(activity)
                    onDuration = PanoramaDurationCallback(activity)
                }
                // The field is set before beginSession and load, and load is reached through this
                // field, so the new player is the one that gets loaded.
                activity.player = newPlayer
                activity.beginSession(endedSession)
                activity.player?.load(startTs, url, true)
            }
    }
}

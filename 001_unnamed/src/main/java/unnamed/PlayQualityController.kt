/*
 * Chooses, saves and switches a video's playback quality, and once a second reads network and
 * buffer statistics to move the quality up or down on its own. selectQuality picks a starting
 * model from qualities and the saved QualityConfig, and setup records it as currentQuality.
 * applyQuality saves a new choice, then either calls onResetDone or asks the server for a new play
 * link. startMonitoring posts a main-looper message that re-posts itself and calls checkQuality
 * when a different entry fits better. qualities must be set before selecting or monitoring, and
 * index 0 is taken as the original quality throughout.
 */
package unnamed

import unnamed.MiraCastManager as CastManager

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.PlayQualityReqParams
import com.lorviro.nativevideo.entity.Quality
import com.lorviro.player.widget.controller.VideoBitrateController
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo

/**
 * Counters, lastCachedSize and currentQuality are read and written by monitoring messages on the
 * main looper.
 */
class PlayQualityController {
    // region 核心依赖组件
    @JvmField var player: TrimVideo? = null
    /**
     * Defaults to the PlaybackState2 object itself; selectQuality clears its isInitialized flag,
     * and saveQuality and applyQuality branch on its isTranscode.
     */
    var playerHelper: PlaybackState2 = PlaybackState2
    @JvmField var settings: AppConfig = AppConfig()
    /**
     * Supplies the speed, buffering flag, cached size and frame rate that each monitoring check
     * reads.
     */
    @JvmField var bitrateController: VideoBitrateController? = null

    // 状态与记录
    var qualities: List<PlayQualityModel>? = null
    /**
     * Set by setup, getQuality or applyQuality(model, false); while null, getCurrentBitrate falls
     * back to the saved default bitrate.
     */
    @JvmField var currentQuality: PlayQualityModel? = null
    /**
     * Kept from the last setup; applyQuality passes it through getPlaybackUrl to build the reset
     * request.
     */
    var playLink: String? = null
    @JvmField var callback: ResetCallback? = null


    // endregion

    // region 网络调速监控
    @JvmField var handler: Handler? = null

    // 动态调优参数
    @JvmField var bufferSize = 0L // 缓存大小基准
    /**
     * At the default 0, a non-negative frame rate is never below it, so the frame-rate checks stay
     * off until it is set through speedCheckInterval.
     */
    var fpsThreshold = 0F // 帧率阈值
    /**
     * 0 means no earlier sample, and both trend counters require it to be above 0.
     */
    var lastCachedSize = 0 // 上次缓存大小
    /**
     * More than 5 here, so at least 6 falling samples in a row, lets a check lower the quality.
     */
    var lowBufferCount = 0 // 低缓存计数
    /**
     * More than 5 here, so at least 6 rising samples in a row, lets a check raise the quality.
     */
    var highBufferCount = 0 // 高缓存计数

    /**
     * Exposed as onFail.
     */
    var listener: ((Int?, String?) -> Unit)? = null
    @JvmField var onQualityChanged: PlayQualityListener? = null
    /**
     * Called instead of a server request when playback must be reset or local media exists.
     */
    var onResetDone: (() -> Unit)? = null

    /**
     * Clears every pending check and drops the handler, so later re-posts made through the handler
     * field do nothing.
     */
    fun stopMonitoring() {
        handler?.removeCallbacksAndMessages(null)
        handler?.removeMessages(0)
        handler = null
    }

    /**
     * Example: with no current quality and a saved default of 2_000_000 this gives 2_000_000; with
     * neither it gives 0.
     */
    fun getCurrentBitrate(): Long = currentQuality?.bitrate ?: (settings.qualityConfig.defaultBitrate ?: 0)

    // 切换到目标清晰度
    fun checkQuality(
        model: PlayQualityModel
    ) {
        // 切换画质更新缓存和播放
        val quality = qualities?.firstOrNull {
            // Both resolution and bitrate must match, so a model not in the list, or one at the
            // current bitrate, is not applied.
            it.resolution == model.resolution && it.bitrate == model.bitrate
        }
        if (quality != null && quality.bitrate != getCurrentBitrate()) {
            // The applied copy is marked automatic, and this path returns without posting another
            // check.
            applyQuality(
                model.copy(isAuto = true)
            )
            return
        }
        // Otherwise the next check runs one second later.
        handler?.let {
            it.sendEmptyMessageDelayed(0, 1000)
        }
    }

    /**
     * Always starts fresh by clearing any earlier handler; without a player nothing is scheduled.
     */
    fun startMonitoring(isStart: Boolean) {
        stopMonitoring()
        player ?: return
        handler = object : Handler(Looper.getMainLooper()) {
            // Time of the last full check. It belongs to each handler, so a restart begins at 0
            // and passes the one-second gate at once.
            var time = 0L // 上次检测时间

            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Allows at most one full check per second. A message arriving 400 ms
                        // after the last check is replaced by one posted 600 ms later.
                        if (currentTimeMillis - time >= 1000) {
                            // 更新上次检测时间
                            time = currentTimeMillis
                            // A null controller ends the loop, because nothing is posted again.
                            val controller = bitrateController ?: return
                            val tcpSpeed = controller.tcpSpeed //平均网速
                            val buffering = controller.isBuffering //是否正在缓存
                            val size = controller.videoCachedSize //当前已缓存视频大小
                            val frameRate = controller.videoOutputFramesPerSecond
                            //实时帧速率
                            val autoTranscoding =
                                VideoDataController.getInstance().isAutoTranscoding

                            //当前为原画质且帧率低于阈值
                            val jj = isFirstQuality(currentQuality)
                                    && (frameRate != 0f && frameRate < fpsThreshold)
                            //缓存减少 || 原画质帧率过低 && 自动清晰度
                            if (
                                (lastCachedSize > 0 && size < lastCachedSize) || (jj && autoTranscoding)
                            ) {
                                // Counts samples in a row where the cache shrank, or where the
                                // original quality runs below the frame-rate threshold with
                                // automatic quality on; any other sample resets it to 0.
                                lowBufferCount++
                            } else {
                                lowBufferCount = 0
                            }
                            //缓存增加或为0 && 帧率正常 && 自动清晰度
                            if (lastCachedSize > 0 && (size > lastCachedSize || size == 0) && !jj && autoTranscoding) {
                                // Counts samples in a row where the cache grew or drained to 0,
                                // the frame rate is fine and automatic quality is on.
                                highBufferCount++
                            } else {
                                highBufferCount = 0
                            }
                            //更新缓存大小
                            lastCachedSize = size
                            // 选择码率低于当前网速的第一个清晰度，帧率过低时跳过原画质
                            val new = if (jj || frameRate < fpsThreshold) {
                                // Rebuilds the list without index 0, so the original quality is
                                // skipped. A list with only one entry yields null here.
                                qualities?.foldIndexed(mutableListOf<PlayQualityModel>()) { index, acc, next ->
                                    if (index != 0) {
                                        acc.add(next)
                                    }
                                    acc
                                }?.firstOrNull {
                                    // Takes the first entry, in list order, whose bitrate is
                                    // non-zero and below the measured speed. A null bitrate passes
                                    // the non-zero test and compares as 0.
                                    it.bitrate != 0L
                                            && (tcpSpeed == 0 || tcpSpeed.toLong() > (it.bitrate ?: 0L))
                                }
                            } else {
                                qualities?.firstOrNull {
                                    // Example: bitrates [8_000_000, 4_000_000, 2_000_000] at speed
                                    // 3_000_000 pick 2_000_000; a speed of 0 picks the first
                                    // non-zero bitrate.
                                    it.bitrate != 0L
                                            && (tcpSpeed == 0 || tcpSpeed.toLong() > (it.bitrate ?: 0L))
                                }
                            }
                            // No entry fits, so the check runs again in a second.
                            if (new == null) {
                                handler?.sendEmptyMessageDelayed(0, 1000)
                            } else {
                                //新画质码率更高 && 缓存充足 && 不在缓冲中 && 自动清晰度，立即切换
                                val bitrate = new.bitrate ?: 0L
                                // Upgrade needs either more than 5 rising samples or a cache of at
                                // least two thirds of bufferSize, plus no buffering, a higher
                                // bitrate and automatic quality. Example: bufferSize 900 needs a
                                // size of at least 600.
                                if ((highBufferCount > 5 || size.toLong() >= bufferSize * 2 / 3)
                                    && !buffering && getCurrentBitrate() < bitrate && autoTranscoding
                                ) {
                                    // 切换新的清晰度
                                    checkQuality(new)
                                } else if ((buffering || lowBufferCount > 5 || jj)
                                //正在缓冲 || 连续多次缓存减少 || 原画质帧率过低，且新画质码率更低时降低清晰度
                                    && getCurrentBitrate() > bitrate
                                ) {
                                    // A lower bitrate is applied only under automatic quality;
                                    // otherwise the check just repeats.
                                    if (autoTranscoding) {
                                        // 切换新的清晰度
                                        checkQuality(new)
                                    } else {
                                        handler?.sendEmptyMessageDelayed(0, 1000)
                                    }
                                } else {
                                    // Neither an upgrade nor a downgrade applies, so the check
                                    // runs again in a second.
                                    handler?.sendEmptyMessageDelayed(0, 1000)
                                }
                            }
                        } else {
                            // Drops every pending message before posting one for the time left, so
                            // early posts merge into a single check.
                            removeCallbacksAndMessages(null)
                            sendEmptyMessageDelayed(0, 1000 - (currentTimeMillis - time))
                        }
                    }
                }
            }
        }
        // With isStart true the first check runs at once; otherwise it runs after 5 seconds.
        handler?.sendEmptyMessageDelayed(0, if (isStart) 0 else 5_000)
    }
    // endregion


    // region 清晰度选择与解析

    fun selectQuality(
        isTranscode: Boolean, isSoftware: Boolean
    ): PlayQualityModel {
        // 已保存的清晰度配置
        val cacheConfig = settings.qualityConfig
        // A resolution saved by the isSoftware branch of saveQuality; when non-empty it wins over
        // the index.
        val cacheDefaultResolution = cacheConfig.resolution //分辨率设置值
        var cacheIndex = cacheConfig.index //分辨率索引
        // isSoftware branch: uses the saved list index, or 1 when it is missing or negative.
        val default = if (isSoftware) {
            cacheIndex = cacheIndex ?: 1
            if (cacheIndex < 0) {
                cacheIndex = 1
            }
            // Changes the list's first entry itself rather than a copy.
            qualities?.firstOrNull()?.isOriginalQuality = true
            // Tries the saved index, then index 1, then index 0, then an empty model. Example:
            // index 5 in a 3-item list gives item 1.
            val model = qualities?.getOrNull(cacheIndex)
                ?: qualities?.getOrNull(1)
                ?: qualities?.firstOrNull()
                ?: PlayQualityModel()
            // 优先使用已保存分辨率对应的清晰度
            if (!cacheDefaultResolution.isNullOrEmpty()) {
                // This return leaves selectQuality at once; with a null list the model chosen by
                // index is used.
                qualities?.let { list ->
                    return list.firstOrNull { it.resolution == cacheDefaultResolution } ?: model
                }
            }
            model
        } else {
            var cacheDefaultResolution = cacheConfig.defaultResolution ?: ""
            var cacheDefaultBitrate = cacheConfig.defaultBitrate ?: 0L
            //非自动清晰度且上次保存的不是原画质时，使用上次保存的清晰度
            if (isTranscode && !cacheConfig.auto && cacheConfig.savedAuto == false) {
                // The saved values replace the defaults only when the last explicit choice was
                // fixed and not the original.
                cacheDefaultResolution = cacheConfig.savedResolution ?: cacheDefaultResolution
                cacheDefaultBitrate = cacheConfig.savedBitrate ?: cacheDefaultBitrate
            }
            val cacheDefaultCustom = cacheConfig.custom ?: false

            //是否自动清晰度
            var autoTranscoding = settings.qualityConfig.auto

            val defaultQuality =
                qualities?.getOrNull(0) //服务端返回的视频原始画质 没有则空

            // Under automatic quality, or once after initialisation in transcode mode, the first
            // local entry wins. isInitialized is cleared even when there is no local entry.
            if (autoTranscoding || (isTranscode && playerHelper.isInitialized)) {
                playerHelper.isInitialized = false
                qualities?.firstOrNull { it.isLocal }
                    ?.let {
                        return it.copy(
                            isAuto = autoTranscoding,
                            isOriginalQuality = it.resolution == defaultQuality?.resolution
                        )
                    }
            }
            // The original is used when the last fixed choice was the original (savedAuto true) or
            // when automatic quality meets transcode mode.
            if (defaultQuality != null && (cacheConfig.savedAuto == true || (autoTranscoding && isTranscode))) {
                return defaultQuality.copy(
                    isCustom = cacheDefaultCustom, isAuto = autoTranscoding, isOriginalQuality = true
                )
            } else {
                if (isTranscode) {
                    // 存在码率不低于默认码率的本地清晰度时优先使用
                    val local = qualities?.firstOrNull {
                        // Example: a saved default of 2_000_000 picks the first local entry of at
                        // least that bitrate; a null bitrate counts as 0.
                        it.isLocal && (it.bitrate ?: 0L) >= cacheDefaultBitrate
                    }
                    if (local != null) {
                        return local.copy(
                            isOriginalQuality = local.resolution == defaultQuality?.resolution
                        )
                    }
                }

                //默认选定的分辨率
                val cacheResolution =
                    qualities?.firstOrNull { it.resolution == cacheDefaultResolution }
                // A non-custom saved resolution found in the list is used; only a match with index
                // 0's resolution is copied with new flags.
                val target = if (!cacheDefaultCustom && cacheResolution != null) {
                    //非自定义清晰度且存在缓存分辨率：与原画质分辨率相同则标记为原画质
                    if (cacheResolution.resolution == defaultQuality?.resolution) {
                        cacheResolution.copy(
                            isCustom = cacheDefaultCustom,
                            isAuto = autoTranscoding,
                            isOriginalQuality = true
                        )
                    } else {
                        // Returned as stored, without updated isCustom or isAuto flags.
                        cacheResolution
                    }
                } else {
                    //优先同时匹配分辨率和码率
                    this.qualities?.firstOrNull {
                        // Custom or unmatched resolution: an exact resolution-and-bitrate match is
                        // tried first, then resolution alone.
                        it.resolution == cacheDefaultResolution && it.bitrate == cacheDefaultBitrate
                    }
                        ?.let {
                            //当前清晰度是否为原画质
                            if (it.resolution == defaultQuality?.resolution && it.bitrate == defaultQuality?.bitrate) {
                                //与原画质的分辨率和码率都相同
                                it.copy(
                                    isCustom = cacheDefaultCustom,
                                    isAuto = autoTranscoding,
                                    isOriginalQuality = true
                                )
                            } else {
                                //与原画质不同
                                it.copy(
                                    isCustom = cacheDefaultCustom,
                                    isAuto = autoTranscoding,
                                    isOriginalQuality = false
                                )
                            }
                        }
                        ?: this.qualities?.firstOrNull {
                            //只按分辨率匹配，取第一个
                            it.resolution == cacheDefaultResolution
                        }
                        ?.let {
                            // A match by resolution alone counts as original if it shares index
                            // 0's resolution, even with another bitrate.
                            if (it.resolution == defaultQuality?.resolution) {
                                //判断分辨率是否相同
                                it.copy(
                                    isCustom = cacheDefaultCustom, isAuto = autoTranscoding, isOriginalQuality = true
                                )
                            } else it
                        }
                }
                // When nothing matched, falls back to index 0 marked original, or to an empty
                // model when the list is null or empty.
                return target
                    ?: defaultQuality?.copy(isAuto = autoTranscoding, isOriginalQuality = true)
                    ?: PlayQualityModel()
            }
        }
        // Reached only by the isSoftware branch; the other branch always returns early.
        return default
    }

    /**
     * 是否与服务端返回的第一个清晰度（原画质）相同
     */
    fun isFirstQuality(model: PlayQualityModel?): Boolean {
        // False for a null or empty list, a null model, or a null resolution at index 0. Bitrates
        // must be equal, and two nulls count as equal.
        val list = qualities
        if (!list.isNullOrEmpty()) {
            if (list[0].bitrate == model?.bitrate) {
                val resolution = list[0].resolution
                if (resolution != null && resolution == model?.resolution) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Copies only these fields into a new model, so with a null defaultQuality every flag is false
     * and the other fields are null.
     */
    fun setup(data: PlayPlayModel, defaultQuality: PlayQualityModel?) {
        val resolution = defaultQuality?.resolution
        val bitrate = defaultQuality?.bitrate
        val custom = defaultQuality?.isCustom
        val auto = defaultQuality?.isAuto
        val originalQuality = defaultQuality?.isOriginalQuality
        val top = defaultQuality?.progressive
        val local = defaultQuality?.localPath
        //当前播放的清晰度
        val playQuality = PlayQualityModel(
            bitrate = bitrate,
            resolution = resolution,
            progressive = top,
            isCustom = custom ?: false,
            isAuto = auto ?: false,
            isOriginalQuality = originalQuality ?: false,
            localPath = local
        )

        currentQuality = playQuality
        playLink = data.playLink

        // Saved with isSave false, so the current defaults are written but the user's saved choice
        // is kept.
        saveQuality(playQuality, false)
        onQualityChanged?.invoke(playQuality)
    }

    fun saveQuality(data: PlayQualityModel, isSave: Boolean) {
        // Originality is worked out again against index 0 rather than taken from
        // data.isOriginalQuality.
        val isOriginalQuality = isFirstQuality(data)
        val auto = data.isAuto
        val defined = data.isCustom ?: false

        // Monitoring reads isAutoTranscoding from this singleton, so this write decides whether
        // automatic switching stays on.
        VideoDataController.getInstance().apply {
            resolution = data.resolution
            bitrate = data.bitrate
            isAutoTranscoding = auto
            isOriginal = isOriginalQuality
            isCustom = defined
        }

        // Transcode mode stores only the resolution and list index; other modes store the full
        // default choice.
        val isTranscode = playerHelper.isTranscode
        if (isTranscode) {
            val index = qualities?.indexOfFirst {
                it.bitrate == data.bitrate && it.resolution == data.resolution
            }
            //未找到时默认取1
            val cacheIndex = if (index == null || index == -1) 1 else index
            // With isSave false nothing is stored in this mode, though the singleton above was
            // already updated.
            if (!isSave) {
                return
            }
            // Reads, changes and writes back the stored config; empty JSON or a null parse result
            // starts from a default config.
            val json = settings.store.getStringValue(settings.cacheKey)
            var config = QualityConfig()
            if (!json.isNullOrEmpty()) {
                config = JsonUtils.fromJson(json, QualityConfig::class.java) as QualityConfig? ?: QualityConfig()
            }
            settings.store.put(
                JsonUtils.toJson(config.copy(resolution = data.resolution, index = cacheIndex)),
                settings.cacheKey
            )
        } else {
            val json = settings.store.getStringValue(settings.cacheKey)
            var config = QualityConfig()
            if (!json.isNullOrEmpty()) {
                config = JsonUtils.fromJson(json, QualityConfig::class.java) as QualityConfig? ?: QualityConfig()
            }
            val savingConfig = config.copy(
                defaultResolution = data.resolution,
                defaultBitrate = data.bitrate,
                custom = defined,
                auto = auto,
                isOriginal = isOriginalQuality
            )
            // Only an explicit save touches the saved fields. An automatic choice clears them, and
            // a fixed choice records itself and whether it was original, which selectQuality reads
            // back.
            if (isSave) {
                if (auto) {
                    savingConfig.savedResolution = null
                    savingConfig.savedBitrate = null
                    savingConfig.savedAuto = false
                } else {
                    savingConfig.savedResolution = data.resolution
                    savingConfig.savedBitrate = data.bitrate
                    savingConfig.savedAuto = isOriginalQuality
                }
            }
            settings.store.put(JsonUtils.toJson(savingConfig), settings.cacheKey)
        }

    }

    /**
     * 应用目标清晰度
     */
    fun applyQuality(playQualityModel: PlayQualityModel) {
        // Saved before switching, so the stored config holds the new choice whether or not the
        // request succeeds.
        saveQuality(playQualityModel, true)
        //原画状态发生变化
        val changeOriginal = isFirstQuality(currentQuality) != isFirstQuality(playQualityModel)
                && !playerHelper.isOriginalQualityLocked()

        //播放器处于错误状态
        val retry = player?.viewState == VideoPlayState.STATE_ERROR

        // Creates the shared cast manager on first use, checking again inside the lock, before
        // asking whether casting is active.
        if (CastManager.instance == null) {
            synchronized(CastManager::class.java) {
                if (CastManager.instance == null) {
                    CastManager.instance = CastManager()
                }
            }
        }
        val castCacheClear = CastManager.instance?.isCasting() == true

        //播放器状态异常且未投屏时重播
        val needReset = (retry && !castCacheClear)

        val enableTranscode = playerHelper.isTranscode

        //本地清晰度与正在播放的清晰度不一致
        val transcode =
            playQualityModel.isLocal != (playerHelper.playingQuality?.isLocal).orFalse()

        //需要重置播放
        val resetChange = changeOriginal || needReset || enableTranscode || transcode

        //本地判断
        val isLocal = playerHelper.hasLocalPlayableMedia

        // Any reset reason, or local media, goes through onResetDone; only a plain network change
        // asks the server. In transcode mode resetChange is always true, so no request is made.
        if (resetChange) {
            onResetDone?.invoke()
        } else if (isLocal) {
            onResetDone?.invoke()
        } else {
            //网络播放
            val link = playerHelper.getPlaybackUrl(playLink) ?: ""
            // Uses the current position, or the start, for the new link; a missing link becomes an
            // empty string.
            val params = PlayQualityReqParams(
                link,
                playerHelper.getCurrentPositionOrStart(player),
                Quality(playQualityModel.resolution ?: "", playQualityModel.bitrate ?: 0L),
                true,
                "media.resetQuality"
            )
            // 请求服务端获取新的播放地址
            request(
                { createApi(ApiService::class.java).resetQuality(params) },
                PlayQualityErrorHandler(this, playQualityModel),
                PlayQualityChangeHandler(this, playQualityModel)
            )
        }
    }

    // endregion

    // region The names the player's view model gives this controller

    var videoView: TrimVideo?
        get() = player
        set(value) { player = value }
    /**
     * Another name for settings.
     */
    var configManager: AppConfig
        get() = settings
        set(value) { settings = value }
    /**
     * Another name for playerHelper.
     */
    var playerState: PlaybackState2
        get() = playerHelper
        set(value) { playerHelper = value }
    /**
     * Read-only name for playerHelper.
     */
    val playbackState: PlaybackState2 get() = playerHelper
    var qualityList: List<PlayQualityModel>?
        get() = qualities
        set(value) { qualities = value }

    /** The frame rate (per second) below which the original quality counts as too heavy. */
    var speedCheckInterval: Float
        get() = fpsThreshold
        set(value) { fpsThreshold = value }

    /** Asked to fetch a play path again (a reset or local quality). */
    var onRequestPath: (() -> Unit)?
        get() = onResetDone
        set(value) { onResetDone = value }
    /**
     * Receives the error code and message of a failed quality request.
     */
    var onFail: ((Int?, String?) -> Unit)?
        get() = listener
        set(value) { listener = value }
    /**
     * Told of the model that setup records.
     */
    var onSuccess: PlayQualityListener?
        get() = onQualityChanged
        set(value) { onQualityChanged = value }
    /** Told after the NAS switched the quality of the stream now playing. */
    var onQualityUpdate: (() -> Unit)? = null

    /** The quality now chosen; before one is, the saved choice among [qualities] (direct links: by index). */
    fun getQuality(useSaved: Boolean, isDirectLink: Boolean): PlayQualityModel? =
        currentQuality ?: if (qualities.isNullOrEmpty()) null else selectQuality(useSaved, isDirectLink).also { currentQuality = it }

    /**
     * Another name for setup.
     */
    fun bindPlayModel(model: PlayPlayModel, quality: PlayQualityModel?) = setup(model, quality)

    /**
     * Applies and saves the model; not related to the selectQuality that takes two flags.
     */
    fun selectQuality(model: PlayQualityModel) = applyQuality(model)

    /**
     * With save false, only currentQuality changes, and nothing is stored or switched; a null
     * model is ignored.
     */
    fun applyQuality(model: PlayQualityModel?, save: Boolean) {
        if (model == null) return
        if (save) applyQuality(model) else currentQuality = model
    }

    /**
     * Another name for startMonitoring.
     */
    fun refreshBitrate(isStart: Boolean) = startMonitoring(isStart)

    /** A new item starts without a chosen quality and without monitoring. */
    fun initQualityBitrate() {
        // Resets the trend state so a new item does not inherit the last item's cache history.
        stopMonitoring()
        currentQuality = null
        lowBufferCount = 0
        highBufferCount = 0
        lastCachedSize = 0
    }

    /**
     * Builds the service interface through ConfigClient.
     */
    private fun <T> createApi(service: Class<T>): T = ConfigClient.getService(service)

    /** Runs [call] off the main thread; a successful response's data goes to [onSuccess], else code and message to [onError]. */
    private fun <T> request(call: suspend () -> com.welririx.libnetwork.network.BaseResponse<T>?, onError: (Int?, String?) -> Unit, onSuccess: (T) -> Any?) {
        // On success, onQualityUpdate runs after onSuccess.
        BaseMviViewModel.launchRequest(call, onError) {
            onSuccess(it)
            onQualityUpdate?.invoke()
        }
    }
    // endregion
}

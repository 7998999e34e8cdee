/*
 * Picks a playback quality for a video from the qualities on offer, and records playback snapshots
 * that later picks read back. recommend first takes the fixed selection under lock. It then loads
 * the snapshots kept for a machine, uid, network bucket and connect type, from the store's cache
 * or from one persisted JSON entry. It folds the recent snapshots into one aggregate and walks a
 * fixed order of cases to build a VideoQualityRecommendation. saveSnapshot appends to that same
 * cached history, trims it and persists it, and setFixedQuality replaces the fixed choice. Two
 * locks are in play: lock covers fixedSelection and version, and snapshotStore.lock covers the
 * snapshot cache.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

/** The recommender under the name the preview pages use (its log tag). */
typealias VideoQualityMonitor = QualityRecommender

object QualityRecommender {
    /**
     * Guards fixedSelection and version. setFixedQuality changes both while holding it, and
     * recommend holds it only to read fixedSelection.
     */
    val lock = Any()
    /**
     * Starts at 0 and is only incremented, once per setFixedQuality call.
     */
    private var version = 0L
    /** Bumped (under [lock]) whenever the fixed quality is set, so pages resolved under an older one resolve again. */
    val networkVersion: Long get() = version
    /**
     * Null means no fixed quality is set, which sends recommend to the automatic branch.
     */
    private var fixedSelection: FixedQualitySelection? = null
    /**
     * Shared by recommend and saveSnapshot; in this object its cache is touched only while holding
     * snapshotStore.lock.
     */
    private val snapshotStore = VideoQualitySnapshotStore()

    /**
     * Builds one VideoQualityRecommendation by checking, in this order: empty supportedQualities,
     * a fixed quality (ignored when useFixedQuality is false), a user-selected match, rules keyed
     * on the aggregated history grade, and finally QualityPicker.decide. nowMs sets the end of the
     * ten-minute history window, so history can be evaluated against any clock.
     */
    fun recommend(
        context: VideoQualityMonitorContext,
        supportedQualities: List<VideoQualityBean.Quality>,
        originalQuality: VideoQualityBean.Quality?,
        videoMachineId: String? = null,
        scene: ShareSource,
        enableLog: Boolean = true,
        nowMs: Long = System.currentTimeMillis(),
        useFixedQuality: Boolean = true
    ): VideoQualityRecommendation {
        // Copied out once under lock, so the whole call works from one selection even if
        // setFixedQuality runs meanwhile.
        val currentFixedSelection = if (useFixedQuality) {
            synchronized(lock) { fixedSelection }
        } else null

        // Built from the same four context fields saveSnapshot uses, so recommend reads the
        // history saved under an equal key.
        val snapshotKey = VideoQualitySnapshotKey(
            machineKey = context.machineId,
            uid = context.uid,
            networkBucket = context.networkBucket,
            connectType = context.connectType
        )
        val snapshots: List<VideoNetworkSnapshot>? = synchronized(snapshotStore.lock) {
            // toList copies the cached list, so it can be filtered after the lock is released
            // while saveSnapshot keeps appending to the original.
            snapshotStore.cache[snapshotKey]?.toList() ?: run {
                // Nothing in memory yet: fall back to the persisted snapshot
                val storageKey = snapshotStore.buildKey(snapshotKey)
                // A null storage key skips the persisted lookup, leaving snapshots null.
                val persisted = if (storageKey != null) {
                    // A failed read or a null value becomes an empty string, and the blank check
                    // below treats that as no history.
                    val json = runCatching { KeyValueStore.getInstance().getString(storageKey, "") ?: "" }
                        .getOrDefault("")
                    if (!json.isBlank()) JsonUtils.fromJson(VideoNetworkSnapshot::class.java, json) else null
                } else null
                if (persisted != null) {
                    // Only one persisted snapshot is restored. It seeds a mutable cache list that
                    // saveSnapshot later appends to, so the store is not read again for this key
                    // while the cache holds it.
                    mutableListOf(persisted).also { snapshotStore.cache[snapshotKey] = it }.toList()
                } else null
            }
        }

        // Collapses the usable history into one snapshot: the newest candidate, with grade,
        // bitrate, startup times, stalls and count replaced by aggregates. Snapshots stamped after
        // nowMs are dropped as well as old ones. Example: at nowMs 1,000,000, snapshots at
        // 300,000, 500,000 and 1,200,000 leave only 500,000, because 300,000 is 700,000 ms old and
        // 1,200,000 lies in the future.
        val previousSnapshot = if (snapshots != null) {
            // Only snapshots from the last ten minutes are taken into account
            val recent = snapshots
                .filter { it.recordedAtMs <= nowMs }
                .filter { nowMs - it.recordedAtMs <= 600_000L }
            if (recent.isNotEmpty()) {
                // UNKNOWN samples from a local cache hit or too short a playback say nothing about
                // the network. They are dropped unless they are all there is, in which case recent
                // is used unchanged.
                val meaningful = recent.filterNot {
                    it.grade == NetworkQuality.UNKNOWN &&
                        (it.unknownReason == SkipReason.LOCAL_CACHE_HIT || it.unknownReason == SkipReason.PLAYBACK_TOO_SHORT)
                }
                val candidates = if (meaningful.isNotEmpty()) meaningful else recent
                // Not null here because candidates is non-empty. The newest candidate also
                // supplies unknownReason, which is not aggregated and later picks the
                // unknown-grade branch.
                val latest = candidates.maxByOrNull { it.recordedAtMs }
                if (latest != null) {
                    latest.copy(
                        grade = VideoQualitySnapshotStore.dominantSourceOf(candidates),
                        measuredBitrate = VideoQualitySnapshotStore.medianBitrateOf(candidates),
                        startupMs = VideoQualitySnapshotStore.medianStartupMsOf(candidates),
                        playerStartupMs = VideoQualitySnapshotStore.medianPlayerStartupMsOf(candidates),
                        stallCount = candidates.maxOf { it.stallCount },
                        sampleCount = candidates.size,
                        confidence = when {
                            // Confidence depends only on how many candidates remain: three or more
                            // gives HIGH, two gives MEDIUM and one gives LOW.
                            candidates.size >= 3 -> SnapshotConfidence.HIGH
                            candidates.size == 2 -> SnapshotConfidence.MEDIUM
                            else -> SnapshotConfidence.LOW
                        }
                    )
                } else null
            } else null
        } else null

        // Both stay unset when useFixedQuality is false or no fixed quality was set. Together with
        // a blank resolution, that sends the call past the fixed branch.
        val fixedResolution = currentFixedSelection?.resolution
        val fixedOrigin = currentFixedSelection?.isOrigin ?: false

        // Holds every input of the decision. buildSource records it on each result, and decide
        // receives it when no history rule applies.
        val policyInput = QualityPicker.PolicyInput(
            supportedQualities = supportedQualities,
            originalQuality = originalQuality,
            fixedQualityResolution = fixedResolution,
            fixedQualityIsOrigin = fixedOrigin,
            userSelectedResolution = null,
            snapshot = previousSnapshot,
            networkBucket = context.networkBucket,
            connectType = context.connectType,
            scene = scene
        )

        // With nothing on offer the result is FAIL with no quality, even if a fixed quality
        // exists, and networkGrade still reports the history grade.
        val result = if (supportedQualities.isEmpty()) {
            VideoQualityRecommendation(
                recommendResult = RecommendResult.FAIL,
                quality = null,
                sourceType = SelectionMode2.FALLBACK,
                networkGrade = previousSnapshot?.grade ?: NetworkQuality.UNKNOWN,
                reason = QualityDecisionReason.NO_SUPPORTED_QUALITY,
                isNoSupplyQuality = true,
                policyInputSource = QualityPicker.buildSource(policyInput)
            )
        } else if (fixedOrigin || !fixedResolution.isNullOrBlank()) {
            // A fixed origin choice is never matched by resolution; it can only be served by
            // originalQuality.
            val matched = if (fixedOrigin) null else QualityPicker.findByResolution(fixedResolution, supportedQualities)
            if (fixedOrigin && originalQuality != null) {
                VideoQualityRecommendation(
                    recommendResult = QualityPicker.resolveOutcome(originalQuality, originalQuality),
                    quality = originalQuality,
                    sourceType = SelectionMode2.FIXED,
                    networkGrade = NetworkQuality.UNKNOWN,
                    reason = QualityDecisionReason.FIXED_QUALITY,
                    isNoSupplyQuality = false,
                    policyInputSource = QualityPicker.buildSource(policyInput)
                )
            } else if (matched != null) {
                VideoQualityRecommendation(
                    recommendResult = QualityPicker.resolveOutcome(matched, originalQuality),
                    quality = matched,
                    sourceType = SelectionMode2.FIXED,
                    networkGrade = NetworkQuality.UNKNOWN,
                    reason = QualityDecisionReason.FIXED_QUALITY,
                    isNoSupplyQuality = false,
                    policyInputSource = QualityPicker.buildSource(policyInput)
                )
            } else {
                // The fixed quality is not on offer, so a fallback is chosen. For a fixed
                // resolution it prefers the highest parsed resolution below it among non-origin
                // qualities, with ties broken by bitrate and then resolution text. Next comes the
                // lowest resolution above it, then the first non-origin quality, then
                // originalQuality, or the lowest by qualityComparator when there is no original.
                // Example: a fixed resolution parsed as 1080, with non-origin 480, 720 and 1440
                // offered, gives 720; with only 1440 offered, it gives 1440.
                val fallback = if (!fixedOrigin) {
                    val parsedRes = QualityPicker.parseResolution(fixedResolution)
                    // Int.MIN_VALUE marks an unparsable resolution. Such qualities are left out of
                    // both searches, and an unparsable fixed resolution goes straight to
                    // firstNonOrigin.
                    val closest = if (parsedRes != Int.MIN_VALUE) {
                        supportedQualities.filter { !it.isOrigin && QualityPicker.parseResolution(it.resolution) != Int.MIN_VALUE && QualityPicker.parseResolution(it.resolution) < parsedRes }
                            .maxWithOrNull(
                                compareBy<VideoQualityBean.Quality>(
                                    { QualityPicker.parseResolution(it.resolution) },
                                    { it.bitrate },
                                    { it.resolution }
                                )
                            )
                            ?: supportedQualities.filter { !it.isOrigin && QualityPicker.parseResolution(it.resolution) != Int.MIN_VALUE && QualityPicker.parseResolution(it.resolution) > parsedRes }
                                .minWithOrNull(
                                    compareBy<VideoQualityBean.Quality>(
                                        { QualityPicker.parseResolution(it.resolution) },
                                        { it.bitrate },
                                        { it.resolution }
                                    )
                                )
                    } else null
                    // supportedQualities is non-empty in this branch, so minWithOrNull yields a
                    // quality and a non-origin fixed choice always ends with a fallback.
                    closest
                        ?: QualityPicker.firstNonOrigin(supportedQualities)
                        ?: if (originalQuality == null) supportedQualities.minWithOrNull(QualityPicker.qualityComparator()) else originalQuality
                } else null

                if (fallback != null) {
                    VideoQualityRecommendation(
                        recommendResult = QualityPicker.resolveOutcome(fallback, originalQuality),
                        quality = fallback,
                        sourceType = SelectionMode2.FIXED,
                        networkGrade = NetworkQuality.UNKNOWN,
                        reason = QualityDecisionReason.FIXED_QUALITY_UNAVAILABLE,
                        isNoSupplyQuality = false,
                        policyInputSource = QualityPicker.buildSource(policyInput)
                    )
                } else {
                    // Reached only for a fixed origin choice when originalQuality is null.
                    VideoQualityRecommendation(
                        recommendResult = RecommendResult.FAIL,
                        quality = null,
                        sourceType = SelectionMode2.FIXED,
                        networkGrade = NetworkQuality.UNKNOWN,
                        reason = QualityDecisionReason.FIXED_QUALITY_UNAVAILABLE,
                        isNoSupplyQuality = true,
                        policyInputSource = QualityPicker.buildSource(policyInput)
                    )
                }
            }
        } else {
            // 自动模式
            val userMatched = QualityPicker.findByResolution(policyInput.userSelectedResolution, supportedQualities)
            if (userMatched != null) {
                VideoQualityRecommendation(
                    recommendResult = QualityPicker.resolveOutcome(userMatched, originalQuality),
                    quality = userMatched,
                    sourceType = SelectionMode2.USER_SELECTED,
                    networkGrade = previousSnapshot?.grade ?: NetworkQuality.UNKNOWN,
                    reason = QualityDecisionReason.USER_SELECTED_QUALITY,
                    isNoSupplyQuality = false,
                    policyInputSource = QualityPicker.buildSource(policyInput)
                )
            } else {
                val policyScene = policyInput.scene
                val networkBucket = policyInput.networkBucket
                val connectType = policyInput.connectType
                // Branches on the aggregated dominant grade, not the newest sample's own grade.
                // With no history the grade is null and the else branch runs.
                val policyResult: QualityPicker.PolicyDecision? = when (previousSnapshot?.grade) {
                    NetworkQuality.STABLE -> {
                        // Counts as LAN here only with a Wi-Fi or wired bucket and a LAN connect
                        // type; the WEAK branch below checks the connect type alone.
                        val onLan = (networkBucket == NetworkBucket.WIFI || networkBucket == NetworkBucket.WIRED) &&
                            connectType == ConnectType.LAN
                        // The original is kept only in the CLIENT and SLIDE scenes, on LAN, up to
                        // a bitrate of 100,000,000. Example: an 80,000,000 original on wired LAN
                        // is kept in SLIDE. The same original in SHARE exceeds 20,000,000, so it
                        // takes the 1080 path.
                        val canUseOriginal = (policyScene == ShareSource.CLIENT || policyScene == ShareSource.SLIDE) &&
                            onLan && originalQuality != null && originalQuality.bitrate <= 100_000_000L
                        val picked = if (canUseOriginal) {
                            originalQuality
                        } else if (originalQuality != null && originalQuality.bitrate > 20_000_000L) {
                            // Above 20,000,000 the order is the "1080" match, then "720", then
                            // pickHighTier; the matches use these literal resolution strings.
                            QualityPicker.findByResolution("1080", supportedQualities)
                                ?: QualityPicker.findByResolution("720", supportedQualities)
                                ?: QualityPicker.pickHighTier(supportedQualities, originalQuality)
                        } else {
                            QualityPicker.pickHighTier(supportedQualities, originalQuality)
                        }
                        // Every stable case that does not keep the original reports the 1080P
                        // reason, including the outcomes that come from pickHighTier.
                        val reason = if (canUseOriginal) {
                            QualityDecisionReason.PREVIOUS_STABLE_USE_ORIGINAL
                        } else {
                            QualityDecisionReason.PREVIOUS_STABLE_HIGH_BITRATE_USE_1080P
                        }
                        QualityPicker.PolicyDecision(picked, reason)
                    }
                    NetworkQuality.NORMAL -> {
                        // When no 720 is offered, only the quality of decide's full recommendation
                        // is used, and its reason is replaced with PREVIOUS_NORMAL_USE_720P.
                        val picked = QualityPicker.findByResolution("720", supportedQualities)
                            ?: QualityPicker.decide(policyInput).quality
                        QualityPicker.PolicyDecision(picked, QualityDecisionReason.PREVIOUS_NORMAL_USE_720P)
                    }
                    NetworkQuality.WEAK -> {
                        // Checks the connect type only, so a LAN connection in any network bucket
                        // tries 1080 first.
                        val onLan = connectType == ConnectType.LAN
                        val picked = if (onLan) {
                            QualityPicker.findByResolution("1080", supportedQualities)
                                ?: QualityPicker.pickMidTier(supportedQualities, originalQuality)
                        } else {
                            QualityPicker.pickMidTier(supportedQualities, originalQuality)
                        }
                        val reason = if (onLan) {
                            QualityDecisionReason.PREVIOUS_WEAK_LAN_USE_1080P
                        } else {
                            QualityDecisionReason.PREVIOUS_WEAK_USE_720P
                        }
                        QualityPicker.PolicyDecision(picked, reason)
                    }
                    else -> when (previousSnapshot?.unknownReason) {
                        // For an UNKNOWN grade or no history, the newest candidate's unknownReason
                        // decides. A player error goes to selectDefault480 and insufficient
                        // metrics go to pickMidTier. Any other reason, including no history at
                        // all, yields null, and decide then builds the whole result.
                        SkipReason.PLAYER_ERROR -> QualityPicker.PolicyDecision(
                            QualityPicker.selectDefault480(supportedQualities, originalQuality),
                            QualityDecisionReason.UNKNOWN_DUE_TO_PLAYER_ERROR_USE_480P
                        )
                        SkipReason.INSUFFICIENT_METRIC -> QualityPicker.PolicyDecision(
                            QualityPicker.pickMidTier(supportedQualities, originalQuality),
                            QualityDecisionReason.UNKNOWN_DUE_TO_INSUFFICIENT_METRIC_USE_DEFAULT
                        )
                        else -> null
                    }
                }
                if (policyResult != null) {
                    // History-rule picks are labelled AUTOMATIC and keep the history grade,
                    // whereas fixed picks always report an UNKNOWN grade.
                    VideoQualityRecommendation(
                        recommendResult = QualityPicker.resolveOutcome(policyResult.quality, originalQuality),
                        quality = policyResult.quality,
                        sourceType = SelectionMode2.AUTOMATIC,
                        networkGrade = previousSnapshot?.grade ?: NetworkQuality.UNKNOWN,
                        reason = policyResult.reason,
                        isNoSupplyQuality = false,
                        policyInputSource = QualityPicker.buildSource(policyInput)
                    )
                } else {
                    // decide returns a complete recommendation, so its sourceType, grade and
                    // reason are passed through unchanged.
                    QualityPicker.decide(policyInput)
                }
            }
        }

        // Only reads result and previousSnapshot; logging never changes what is returned.
        if (enableLog) {
            val historyKey = when {
                // The history part reports the aggregated snapshot, so bandwidth and first-frame
                // figures are medians and the stall figure is the maximum over the candidates.
                previousSnapshot == null -> "历史=无"
                else -> {
                    val gradeLabel = PlaybackReportFormatter.qualityLabel(previousSnapshot.grade)
                    val bandwidthLabel = PlaybackReportFormatter.formatBandwidth(previousSnapshot.measuredBitrate)
                    val firstFrameLabel = PlaybackReportFormatter.formatLatency(previousSnapshot.startupMs)
                    val containerFirstFrameLabel = PlaybackReportFormatter.formatLatency(previousSnapshot.playerStartupMs)
                    val stallCountLabel = previousSnapshot.stallCount
                    "历史=$gradeLabel(网络吞吐=$bandwidthLabel 首帧=$firstFrameLabel 播放器首帧=$containerFirstFrameLabel 卡顿=${stallCountLabel}次)"
                }
            }
            val recommendedQuality = result.quality
            // Origin qualities print the origin label before the resolution, others get a P suffix
            // (a resolution of "720" logs as 720P), and a null resolution gets the unknown-quality
            // label.
            val recommendedQualityLabel = when {
                recommendedQuality != null -> {
                    val resolution = recommendedQuality.resolution
                    when {
                        resolution == null -> "未知清晰度"
                        recommendedQuality.isOrigin -> "原画$resolution"
                        else -> "${resolution}P"
                    }
                }
                else -> "无可用清晰度"
            }
            // A dash stands in the log for a call without a video machine id.
            val videokey = videoMachineId ?: "-"
            // Neither this when nor the reason when below has an else branch, so adding a
            // ShareSource or QualityDecisionReason case needs a new label here before it compiles.
            val sourceLabel = when (scene) {
                ShareSource.CLIENT -> "普通预览"
                ShareSource.SLIDE -> "幻灯片播放"
                ShareSource.PANORAMA -> "全景视频"
                ShareSource.SHARE -> "分享播放"
            }
            val networkLabel = "${context.networkBucket}/${context.connectType}"
            val reasonLabel = when (result.reason) {
                QualityDecisionReason.PREVIOUS_STABLE_USE_ORIGINAL -> "上一条播放稳定，继续给原画"
                QualityDecisionReason.PREVIOUS_STABLE_HIGH_BITRATE_USE_1080P -> "上一条播放稳定，但原画码率太高，改给1080P"
                QualityDecisionReason.PREVIOUS_NORMAL_USE_720P -> "上一条播放一般，先给720P更稳"
                QualityDecisionReason.PREVIOUS_WEAK_LAN_USE_1080P -> "局域网上一条播放偏弱，降到1080P"
                QualityDecisionReason.PREVIOUS_WEAK_USE_720P -> "上一条播放偏弱，先给720P更稳"
                QualityDecisionReason.FIRST_PLAY_WIFI_DEFAULT_ORIGINAL -> "局域网首播，默认先给原画"
                QualityDecisionReason.FIRST_PLAY_WIFI_DEFAULT_1080P -> "局域网首播，但原画码率偏高，默认先给1080P"
                QualityDecisionReason.FIRST_PLAY_PUBLIC_WIFI_DEFAULT_720P -> "公网Wi-Fi首播，默认先给720P"
                QualityDecisionReason.FIRST_PLAY_RELAY_DEFAULT_480P -> "中继链路首播，默认先给480P"
                QualityDecisionReason.FIRST_PLAY_P2P_DEFAULT_720P -> "P2P链路首播，默认先给720P"
                QualityDecisionReason.FIRST_PLAY_CELLULAR_DEFAULT_720P -> "蜂窝网络首播，默认先给720P"
                QualityDecisionReason.FIRST_PLAY_CELLULAR_DEFAULT_480P -> "蜂窝网络首播，网络偏弱，默认先给480P"
                QualityDecisionReason.UNKNOWN_DUE_TO_INSUFFICIENT_METRIC_USE_DEFAULT -> "历史样本不够，回到默认推荐"
                QualityDecisionReason.UNKNOWN_DUE_TO_PLAYER_ERROR_USE_480P -> "上一条播放报错，先降到480P"
                QualityDecisionReason.FIXED_QUALITY -> "已命中固定清晰度"
                QualityDecisionReason.FIXED_QUALITY_UNAVAILABLE -> "固定清晰度当前不可用"
                QualityDecisionReason.NO_SUPPORTED_QUALITY -> "当前没有可用清晰度"
                QualityDecisionReason.USER_SELECTED_QUALITY -> "用户手动选择了这个清晰度"
                QualityDecisionReason.SNAPSHOT_RECOMMENDATION -> "使用历史快照推荐"
                QualityDecisionReason.FIRST_PLAY_DEFAULT -> "首次播放使用默认推荐"
            }
            // Uses the VideoQualityMonitor tag, the same name the typealias gives this object.
            TrimLogger.getInstance().d("VideoQualityMonitor", "[视频监控][推荐结果] 视频=$videokey 场景=$sourceLabel 网络=$networkLabel $historyKey 推荐=$recommendedQualityLabel 原因=$reasonLabel")
        }
        return result
    }

    /**
     * Adds one finished playback's snapshot to the history that recommend reads, under the same
     * four-field key, then persists the list through the store.
     */
    fun saveSnapshot(
        sessionContext: VideoQualityMonitorContext,
        snapshot: VideoNetworkSnapshot
    ) {
        val beforeSnapshotKey = VideoQualitySnapshotKey(
            machineKey = sessionContext.machineId,
            uid = sessionContext.uid,
            networkBucket = sessionContext.networkBucket,
            connectType = sessionContext.connectType
        )
        val currentSnapshotKey = VideoQualitySnapshotKey(
            machineKey = sessionContext.machineId,
            uid = sessionContext.uid,
            networkBucket = sessionContext.networkBucket,
            connectType = sessionContext.connectType
        )
        if (beforeSnapshotKey != currentSnapshotKey) {
            TrimLogger.getInstance().d("VideoQualityMonitor", "[VideoQualityMonitor] 跳过保存播放快照，播放期间网络上下文已变化 sessionKey=$beforeSnapshotKey currentKey=$currentSnapshotKey unknownReason=${SkipReason.NETWORK_CHANGED_DURING_PLAYBACK}")
            return
        }
        // The append, trim and persist happen under one lock, so a concurrent recommend never
        // copies a list between add and trim.
        synchronized(snapshotStore.lock) {
            val snapshots = snapshotStore.cache.getOrPut(beforeSnapshotKey) { ArrayList() }
            snapshots.add(snapshot)
            // Keep at most the five latest snapshots per key
            if (snapshots.size > 5) {
                // add appends, so index 0 holds the oldest snapshot. From five entries, a sixth
                // add removes the first and leaves the five newest.
                snapshots.removeAt(0)
            }
            // Called inside the lock, so saves for one key are issued in the same order as the
            // appends.
            snapshotStore.saveSnapshot(beforeSnapshotKey, snapshots)
        }
        // Logged after the lock is released, so formatting does not hold up other threads waiting
        // on the cache.
        TrimLogger.getInstance().d("VideoQualityMonitor", PlaybackReportFormatter.buildPlayResultLog(null, snapshot, null, null))
    }

    /**
     * A null quality clears the fixed choice, and version is bumped either way.
     */
    fun setFixedQuality(quality: VideoQualityBean.Quality?) {
        synchronized(lock) {
            // Only resolution and isOrigin are kept, so each recommend call matches the fixed
            // choice again against its own supportedQualities.
            fixedSelection = quality?.let { FixedQualitySelection(it.resolution, it.isOrigin) }
            version++
        }
    }

    /**
     * A plain value that recommend copies out under lock and reads after the lock is released.
     */
    data class FixedQualitySelection(
        val resolution: String?,
        val isOrigin: Boolean
    )
}

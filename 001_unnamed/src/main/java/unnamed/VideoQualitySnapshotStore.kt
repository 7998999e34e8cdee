/*
 * Merges one key's video network samples into a single snapshot with the dominant grade, median
 * bitrate and startup times, worst stall count, sample count and a tier. It then writes the
 * snapshot's JSON to KeyValueStorage with a key from buildKey.
 */
package unnamed

class VideoQualitySnapshotStore {
    private val persistence = PersistenceStore()
    val lock = Any()

    // in-memory cache keyed by snapshot key
    val cache = mutableMapOf<SnapshotKey, MutableList<VideoNetworkSnapshot>>()

    /**
     * 将一组 sample snapshot 聚合为一条 key 级 snapshot 并持久化。
     * 规则：
     * - 优先丢弃 UNKNOWN 且 unknownReason 为缓存命中/播放过短的样本
     * - 以最新记录的样本为基础写入聚合结果
     */
    fun saveSnapshot(key: SnapshotKey, samples: List<VideoNetworkSnapshot>) {
        val k = buildKey(key) ?: return

        // 丢弃 unknown 且原因为缓存命中或播放过短的样本
        val filtered = samples.filter { s ->
            !(s.grade == NetworkQuality.UNKNOWN &&
                    (s.unknownReason == SkipReason.LOCAL_CACHE_HIT ||
                            s.unknownReason == SkipReason.PLAYBACK_TOO_SHORT))
        }

        // 如果全部样本被过滤，则回退使用原始样本（避免空聚合）
        val usable = if (filtered.isNotEmpty()) filtered else samples

        // Returns without saving only when samples is empty; otherwise usable is non-empty, which
        // maxOf below relies on.
        val latest = usable.maxByOrNull { it.recordedAtMs } ?: return

        // 聚合
        val networkQuality = dominantSourceOf(usable)
        val measuredBitrate = medianBitrateOf(usable)
        val measuredStartupMs = medianStartupMsOf(usable)
        val measuredPlayerStartupMs = medianPlayerStartupMsOf(usable)
        val maxStall = usable.maxOf { it.stallCount }

        // The tier follows the usable count: three or more is HIGH, two is MEDIUM, and one is LOW.
        val q = if (usable.size >= 3) QualityTier.HIGH else
            if (usable.size == 2) QualityTier.MEDIUM else QualityTier.LOW

        val merged = VideoNetworkSnapshot.copyWith(
            latest,
            networkQuality,
            measuredBitrate,
            measuredStartupMs,
            measuredPlayerStartupMs,
            maxStall,
            usable.size,
            q
        )
        // 持久化失败时忽略
        runCatching {
            KeyValueStorage.instance().put(JsonUtils.toJson(merged), k)
        }
    }

    /**
     * Returns null when uid or machineKey is missing. Otherwise, for example, uid u1 and machine
     * key m1 give video_quality_snapshot_u1_m1_ followed by the bucket and connect type names, all
     * joined by underscores.
     */
    fun buildKey(key: SnapshotKey): String? {
        val uid = key.uid ?: return null
        val mid = key.machineKey ?: return null
        return listOf(
            "video_quality_snapshot",
            uid,
            mid,
            key.networkBucket.name,
            key.connectType.name
        ).joinToString("_")
    }

    companion object {
        private fun medianOf(list: List<Long>): Long? {
            if (list.isEmpty()) return null
            // Takes the element at size / 2 of the already sorted list, which is the upper middle
            // for even sizes: [10, 20, 30, 40] gives 30. An empty list gives null.
            return list[list.size / 2]
        }

        fun medianBitrateOf(samples: List<VideoNetworkSnapshot>): Long? =
            medianOf(samples.mapNotNull { it.measuredBitrate }.sorted())

        fun medianStartupMsOf(samples: List<VideoNetworkSnapshot>): Long? =
            medianOf(samples.mapNotNull { it.startupMs }.sorted())

        fun medianPlayerStartupMsOf(samples: List<VideoNetworkSnapshot>): Long? =
            medianOf(samples.mapNotNull { it.playerStartupMs }.sorted())

        fun dominantSourceOf(samples: List<VideoNetworkSnapshot>): NetworkQuality {
            val stable = samples.count { it.grade == NetworkQuality.STABLE }
            val normal = samples.count { it.grade == NetworkQuality.NORMAL }
            val weak = samples.count { it.grade == NetworkQuality.WEAK }

            // Two or more of a grade outrank a single one, and STABLE is checked before WEAK.
            // Grades STABLE, WEAK, WEAK give WEAK, while STABLE, WEAK give STABLE.
            if (stable >= 2) return NetworkQuality.STABLE
            if (weak >= 2) return NetworkQuality.WEAK
            if (stable >= 1) return NetworkQuality.STABLE
            if (weak >= 1) return NetworkQuality.WEAK
            if (normal >= 1) return NetworkQuality.NORMAL
            return NetworkQuality.UNKNOWN
        }
    }
}

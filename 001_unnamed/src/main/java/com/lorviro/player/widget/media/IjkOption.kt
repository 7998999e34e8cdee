/*
 * IjkOption holds the settings for one playback by the player core, mostly mutable fields with
 * defaults that callers set before opening a stream. setFnMovCacheKey fills the three fnmov cache
 * fields together, and only when the per-video cache directory already holds enough data. The
 * alias properties at the end read and write the same backing fields under other names.
 */
package com.lorviro.player.widget.media

import android.content.Context
import com.lorviro.player.widget.util.PlayerCoreType

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including the private
 * fnmovCacheKey.
 */
data class IjkOption(
    var isHardSolution: Boolean = true,
    var timeout: Int = 30000000,
    var defaultFontSize: Int = 34,
    var audioTrackId: Int = -1,
    var subtitleTrackId: Int = -1,
    var isUseOpensles: Int = 1,
    var syncAvStart: Int? = null,
    var startTime: Long = 0,
    var isOrignal: Boolean = false,
    var isAccurateSeek: Int = 1,
    var playerType: PlayerCoreType = PlayerCoreType.CORE_IJK,
    var enableFallback: Boolean = true,
    var audioOutput: Int = 0,
    var audioPassthrough: Int = 0,
    var audioPassthroughFallback: Int = 0,
    var playerHeaders: Map<String, String>? = null,
    var bitRate: Long = 0,
    var fileSize: Long = 0,
    var proxy: String? = null,
    var dolbyVision: Int? = null,
    var userAgent: String? = null,
    private var fnmovCacheKey: String? = null,
    var fnmovCacheDir: String? = null,
    var fnmovMaxChunks: Long = 0,
    var fnmovRangeSize: Long? = null,
    var fnmovMaxConnections: Long? = null,
    var maxSubtitleCanvasSize: Int = 1280,
    var isAsyncRelease: Boolean = true,
    var isTrustHost: Boolean = false,
    var isLiveStream: Boolean = false,
    var rotation: Int = 0,
    /** Seek events are reported to the player's listeners. */
    var isSeekEvent: Boolean = false,
    /** -1: the core's default decoder; 0: software; 1: MediaCodec. */
    var mediaCodecMode: Int = -1,
    /** A failed open is reported at once instead of after the timeout (set for https links). */
    var isQuickError: Boolean = false,
) {
    /**
     * The threshold is compared with the cache size counted in 1024*1024 units, so 100 means about
     * 100 MiB.
     */
    companion object {
        // 低于此阈值视为无效
        private const val MIN_FNMOV_CACHE_CHUNKS = 100
    }

    /**
     * Only the constructor, copy or setFnMovCacheKey can change this value.
     */
    val fnMovCacheKey: String? get() = fnmovCacheKey

    /**
     * 设置 fnmov 缓存参数（由本地缓存目录生成 key）
     */
    fun setFnMovCacheKey(context: Context, path: String?) {
        // Each early return leaves all three fnmov fields unchanged.
        if (path.isNullOrEmpty()) return
        val cacheDir = PlayerCacheManager.getPerVideoDir(context, path)?.absolutePath
        if (cacheDir.isNullOrEmpty()) return

        // Integer division rounds down: 150,000,000 gives 143 and passes the check, while
        // 104,857,599 gives 99 and is rejected.
        val maxChunks = PlayerCacheManager.calculateLegacyCacheSize(cacheDir) / (1024 * 1024)
        // chunk 数必须达到阈值才启用缓存
        if (maxChunks <  MIN_FNMOV_CACHE_CHUNKS) return

        // The key is an md5 hex of the directory path, so the same path always gives the same key.
        fnmovCacheKey = PlayerCacheManager.md5Hex(cacheDir)
        fnmovCacheDir = cacheDir
        fnmovMaxChunks = maxChunks
    }

    // The names the player screen and service give some options
    @get:JvmName("useOpenslesOf") @set:JvmName("useOpenslesTo")
    var useOpensles: Int
        get() = isUseOpensles
        set(value) { isUseOpensles = value }
    /**
     * On the JVM, the setters of each alias and its backing field would both be named setX, so
     * these JvmName annotations give them distinct names.
     */
    @get:JvmName("asyncReleaseOf") @set:JvmName("asyncReleaseTo")
    var asyncRelease: Boolean
        get() = isAsyncRelease
        set(value) { isAsyncRelease = value }
    @get:JvmName("hardSolutionOf") @set:JvmName("hardSolutionTo")
    var hardSolution: Boolean
        get() = isHardSolution
        set(value) { isHardSolution = value }
    @get:JvmName("liveStreamOf") @set:JvmName("liveStreamTo")
    var liveStream: Boolean
        get() = isLiveStream
        set(value) { isLiveStream = value }
    @get:JvmName("orignalOf") @set:JvmName("orignalTo")
    var orignal: Boolean
        get() = isOrignal
        set(value) { isOrignal = value }
    /**
     * Unlike the aliases above, this one adds the "is" prefix, so both names refer to the same Int
     * value.
     */
    @get:JvmName("dolbyVisionOf") @set:JvmName("dolbyVisionTo")
    var isDolbyVision: Int?
        get() = dolbyVision
        set(value) { dolbyVision = value }
}

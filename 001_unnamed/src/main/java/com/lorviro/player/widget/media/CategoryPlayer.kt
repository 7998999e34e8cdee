/*
 * Builds a configured media player from an IjkOption, choosing the core from Settings.player.
 * Caller headers are first filtered into an ordered map. The Exo core receives that map in its
 * constructor and returns early, so none of the ijk options below apply to it. The ijk core
 * instead receives a long series of setOption calls plus an audio passthrough check callback, and
 * the headers are serialized into one string option. Several options depend on whether the stream
 * is live or original-format, and on bit rate, track ids and cache settings.
 */
package com.lorviro.player.widget.media

import android.content.Context
import android.media.AudioManager

import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer
import com.lorviro.player.widget.util.AudioPassthroughHelper
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.util.Settings
import com.lorviro.player.widget.util.VideoUtil

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_CODEC
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER

object CategoryPlayer {

    /**
     * Drops entries whose key or value is empty. A null input yields an empty map, and
     * LinkedHashMap keeps the caller's iteration order for serialization.
     */
    internal fun buildHttpHeaders(playerHeaders: Map<String, String>?): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        playerHeaders?.forEach { (k, v) -> if (!k.isNullOrEmpty() && !v.isNullOrEmpty()) headers[k] = v }
        return headers
    }

    fun createPlayer(
        context: Context,
        ijkOption: IjkOption,
        settings: Settings?
    ): IMediaPlayer {
        // A null settings argument builds a fresh Settings from the option's playerType, so the
        // core choice then comes from that default.
        val setting = settings?: Settings(context, ijkOption.playerType)
        val httpHeaders = buildHttpHeaders(ijkOption.playerHeaders)
        var mediaPlayer: IMediaPlayer? = null
        if (setting.player == PlayerCoreType.CORE_EXO) {
            // The Exo core gets the filtered headers and isTrustHost. A start time is set only
            // when it is positive, so zero or a negative value starts from the beginning.
            mediaPlayer = IjkExoMediaPlayer(context, httpHeaders, ijkOption.isTrustHost).apply {
                if (ijkOption.startTime > 0)
                    setStartTime(ijkOption.startTime)
            }
            return mediaPlayer
        } else {
            mediaPlayer = IjkMediaPlayer().apply {
                // setLogLevel is called on the class rather than on this instance.
                IjkMediaPlayer.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT)
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // isHardSolution switches MediaCodec decoding for all videos on (1) or off (0).
                if (ijkOption.isHardSolution) {
                    setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1)
                } else {
                    setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 0)

                }
                // Only a positive probe size is applied; otherwise the library default probe size
                // stays in effect.
                val probesize = calculateProbeSize(ijkOption.fileSize, ijkOption.bitRate)
                if (probesize > 0) setOption(
                    IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", probesize
                )
                setOption(OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1)
                // The keyframe seek on surface recreation is disabled for live streams and enabled
                // otherwise.
                setOption(
                    OPT_CATEGORY_PLAYER, "mediacodec-surface-recreate-keyframe-seek",
                    if (ijkOption.isLiveStream) 0L else 1L
                )
                setOption(
                    OPT_CATEGORY_PLAYER, "opensles", ijkOption.isUseOpensles
                )
                // sync-av-start is set only when syncAvStart is non-null; otherwise the library
                // default applies.
                ijkOption.syncAvStart?.let {
                    setOption(
                        OPT_CATEGORY_PLAYER, "sync-av-start", it.toLong()
                    )
                }
                // fourcc 'RV32'
                setOption(OPT_CATEGORY_PLAYER, "overlay-format", 842225234L)

                setOption(OPT_CATEGORY_PLAYER, "framedrop", 5)

                setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 0)
                setOption(OPT_CATEGORY_FORMAT, "http-detect-range-support", 0)

                setOption(OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
                // If bitRate is zero or negative, or the calculated size is not positive, the size
                // falls back to 25 * 1024 * 1024 = 26214400. For example, bitRate 0 gives size 0,
                // then 26214400.
                var size = if (ijkOption.bitRate > 0) calculateMaxBufferSizeBy(ijkOption.bitRate) else 0L
                if (size <= 0){
                    size = 25 * 1024 * 1024L
                }
                setOption(OPT_CATEGORY_PLAYER, "max-buffer-size", size)
                setOption(OPT_CATEGORY_PLAYER, "enable-accurate-seek", ijkOption.isAccurateSeek)
                setOption(OPT_CATEGORY_FORMAT, "reconnect", 1)
                setOption(OPT_CATEGORY_FORMAT, "dns_cache_clear", 1)
                setOption(
                    OPT_CATEGORY_FORMAT, "fflags", "fastseek"
                )
                setOption(
                    OPT_CATEGORY_PLAYER, "soundtouch", 1
                )
                // Subtitle decoding is turned off for live streams and on otherwise.
                setOption(OPT_CATEGORY_PLAYER, "subtitle", if (ijkOption.isLiveStream) 0L else 1L)
                setOption(OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1)
                // Auto-rotation is requested only when the option carries no positive rotation.
                if (ijkOption.rotation <= 0) {
                    setOption(OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
                }
                // The libass canvas is derived from the screen size, capped through
                // maxSubtitleCanvasSize, and passed on as the paint width and height below.
                var safeCanvasSize = SubtitleController.getSafeSubtitleCanvasSize(
                    VideoUtil.getScreenWidth(
                        context
                    ), VideoUtil.getScreenHeight(context), ijkOption.maxSubtitleCanvasSize
                )
                setOption(OPT_CATEGORY_PLAYER, "libass-paint-width", safeCanvasSize.width.toLong())
                setOption(OPT_CATEGORY_PLAYER, "libass-paint-height", safeCanvasSize.height.toLong())
                setOption(OPT_CATEGORY_PLAYER, "libass-default-font-size", 34)

                if (!ijkOption.proxy.isNullOrEmpty()) {
                    setOption(OPT_CATEGORY_FORMAT, "http_proxy", ijkOption.proxy)
                }
                setOption(OPT_CATEGORY_FORMAT, "reconnect", 1)
                setOption(OPT_CATEGORY_FORMAT, "reconnect_on_http_error", 1)
                setOption(OPT_CATEGORY_FORMAT, "reconnect_on_network_error", 1)
                // FFmpeg timeout options are in microseconds, so 30 * 1000000 gives 30 seconds for
                // both connect and read/write.
                setOption(OPT_CATEGORY_FORMAT, "timeout", 30 * 1000000)
                setOption(OPT_CATEGORY_FORMAT, "rw_timeout", 30 * 1000000)
                // Original-format playback seeks at start with startTime scaled by 1000 (90
                // becomes 90000). The other branch passes startTime unscaled as arg_start_time.
                if (ijkOption.isOrignal) {
                    setOption(OPT_CATEGORY_PLAYER, "seek-at-start", ijkOption.startTime * 1000)
                    // The cache options are set only when a cache key is present. Range size and
                    // max connections are added only when they are non-null.
                    if (!ijkOption.fnMovCacheKey.isNullOrEmpty()) {
                        setOption(
                            OPT_CATEGORY_FORMAT, "fnmov_cache_key", ijkOption.fnMovCacheKey!!
                        )
                        setOption(
                            OPT_CATEGORY_FORMAT, "fnmov_cache_dir", ijkOption.fnmovCacheDir
                        )
                        setOption(
                            OPT_CATEGORY_FORMAT,
                            "fnmov_max_cache_chunks",
                            ijkOption.fnmovMaxChunks!!
                        )
                        ijkOption.fnmovRangeSize?.let {
                            setOption(
                                OPT_CATEGORY_FORMAT,
                                "fnmov_range_size",
                                it
                            )
                        }
                        ijkOption.fnmovMaxConnections?.let {
                            setOption(
                                OPT_CATEGORY_FORMAT,
                                "fnmov_max_connections",
                                it
                            )
                        }
                    }
                } else {
                    setOption(
                        OPT_CATEGORY_FORMAT, "arg_start_time", ijkOption.startTime
                    )
                    // Timestamp overflow correction is disabled both directly and through the
                    // segment format options string.
                    setOption(OPT_CATEGORY_FORMAT, "correct_ts_overflow", 0)
                    setOption(OPT_CATEGORY_FORMAT, "seg_format_options", "correct_ts_overflow=0")
                }
                // Headers are serialized as one CRLF-terminated string; an empty map produces an
                // empty string.
                setOption(
                    OPT_CATEGORY_FORMAT, "headers", serializeHttpHeaders(httpHeaders)
                )
                setOption(OPT_CATEGORY_PLAYER, "subtitle-stream-index", ijkOption.subtitleTrackId)
                setOption(OPT_CATEGORY_PLAYER, "audio-stream-index", ijkOption.audioTrackId)
                setOption(OPT_CATEGORY_PLAYER, "use-ass-sub-fade-effect", 1)
                setOption(OPT_CATEGORY_PLAYER, "audio_output_type", ijkOption.audioOutput)
                setOption(
                    OPT_CATEGORY_PLAYER,
                    "audio_passthrough_setting",
                    ijkOption.audioPassthrough
                )
                setOption(
                    OPT_CATEGORY_PLAYER, "audio_passthrough_fallback", ijkOption.audioPassthroughFallback
                )
                // A null dolbyVision setting is sent as 0.
                setOption(
                    OPT_CATEGORY_PLAYER,
                    "vt-dolby-vision",
                    ijkOption.dolbyVision?.toLong() ?: 0L
                )

                // The user agent is set only when non-empty, so otherwise the library's own user
                // agent applies.
                if (!ijkOption.userAgent.isNullOrEmpty()) {
                    setOption(OPT_CATEGORY_FORMAT, "user_agent", ijkOption.userAgent!!)

                }
                setOption(
                    OPT_CATEGORY_PLAYER, "is-original-format", if (ijkOption.isOrignal) 1L else 0L
                )
                // The native player asks through this callback whether passthrough is possible for
                // a stream's format, sample rate and channel count. The answer comes from
                // AudioPassthroughHelper using the captured context.
                setAudiopassCheckListener { format, sampleRate, channels ->
                    AudioPassthroughHelper.isPassthroughSupported(context, format, sampleRate, channels)
                }
            }
        }
        return mediaPlayer
    }

    /**
     * Each entry becomes "key:value" with no space after the colon, and every line ends with CRLF,
     * including the last. For example, {A=1, B=2} becomes "A:1\r\nB:2\r\n".
     */
    internal fun serializeHttpHeaders(headers: Map<String, String>): String {
        if (headers.isEmpty()) return ""
        return headers.entries.joinToString(separator = "\r\n", postfix = "\r\n") { (key, value) -> "$key:$value" }
    }
}

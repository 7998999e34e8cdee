/*
 * Reports buffering and download figures from whichever player the IjkVideoView currently holds.
 * Each reading branches on IjkMediaPlayer or IjkExoMediaPlayer and yields 0 for any other player.
 * Construction caches the view from the factory and subscribes to the video state controller, so
 * isBuffering follows buffering callbacks. Every value is queried from the player at call time,
 * and the trailing properties forward to the getters.
 */
package com.lorviro.player.widget.controller

import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoBitrateController(val factory: PlayerFactory) :
    BaseController() {

    private var mIjkVideoView: IjkVideoView
    var isBuffering = false

    init {
        mIjkVideoView = factory.ijkVideoView
        initListener()
    }

    private fun initListener() {
        // isBuffering takes whatever flag each buffering callback delivers.
        factory.videoStateController().setOnBuffering { isBuffering = it }
    }

    /**
     * 获取视频缓存
     */
    fun getCachedDuration() = when (val mediaPlayer = mIjkVideoView.getMediaPlayer()) {
        is IjkMediaPlayer -> {
            var videoCachedDuration = mediaPlayer.getVideoCachedDuration()
            // A negative reading is treated as nothing buffered.
            if (videoCachedDuration < 0) {
                videoCachedDuration = 0
            }
            var audioCachedDuration = mediaPlayer.getAudioCachedDuration()
            if (audioCachedDuration < 0) {
                audioCachedDuration = 0
            }

            // The smaller of the two buffers limits playback, so video 5000 and audio 3000 give
            // 3000, which becomes 3 after dividing by 1000.
            val e = if (videoCachedDuration > audioCachedDuration) {
                audioCachedDuration
            } else {
                videoCachedDuration
            }
            (e / 1000).toInt()
        }

        is IjkExoMediaPlayer -> {
            val bufferedDuration = mediaPlayer.getBufferedDuration()
            if (bufferedDuration < 0) {
                0
            } else {
                bufferedDuration
            }
        }

        else -> 0
    }

    /**
     * 获取当前下载速度
     */
    fun getTcpSpeed() = when (val mediaPlayer = mIjkVideoView.getMediaPlayer()) {
        is IjkMediaPlayer -> {
            val tcpSpeed = mediaPlayer.getTcpSpeed()
            // A value of -1 is reported as 0; any other value is multiplied by 8, so 1000 gives
            // 8000.
            if (tcpSpeed == -1L) {
                0
            } else {
                tcpSpeed.toInt() * 8
            }
        }

        is IjkExoMediaPlayer -> {
            // The estimate is capped at Int.MAX_VALUE before toInt so it cannot wrap negative; for
            // example, 3000000000 becomes 2147483647.
            val bandwidthEstimate = mediaPlayer.getBandwidthEstimate()
            (if (bandwidthEstimate > Int.MAX_VALUE) Int.MAX_VALUE.toLong() else bandwidthEstimate).toInt()
        }

        else -> 0
    }

    /**
     * 获取当前缓存大小
     */
    fun getVideoCachedSize() = when (val mediaPlayer = mIjkVideoView.getMediaPlayer()) {
        is IjkMediaPlayer -> {
            (mediaPlayer.getVideoCachedBytes() + mediaPlayer.getAudioCachedBytes()).toInt()
        }
        else -> 0
    }

    /**
     * 获取视频输出帧率
     */
    fun getVideoOutputFramesPerSecond() =
        when (val mediaPlayer = mIjkVideoView.getMediaPlayer()) {
            is IjkMediaPlayer -> {
                mediaPlayer.getVideoOutputFramesPerSecond()
            }

            else -> {
                0F
            }
        }

    fun setMaxBufferSize(playerMaxCachedSize: Long) {
        // Only an IjkMediaPlayer takes the limit; for any other player, the call does nothing.
        when (val mediaPlayer = mIjkVideoView.getMediaPlayer()) {
            is IjkMediaPlayer -> {
                mediaPlayer.setOption(4, "max-buffer-size",playerMaxCachedSize)

            }
        }
    }

    /** The readings above in the property form their callers use. */
    val tcpSpeed @JvmName("tcpSpeedValue") get() = getTcpSpeed()
    val videoCachedSize @JvmName("videoCachedSizeValue") get() = getVideoCachedSize()
    val videoOutputFramesPerSecond @JvmName("videoOutputFramesPerSecondValue") get() = getVideoOutputFramesPerSecond()
    val cachedDuration @JvmName("cachedDurationValue") get() = getCachedDuration()
}

/*
 * Reacts to player state changes on behalf of a BitrateController. Idle, error, completed and
 * preparing reset both buffer counters and stop monitoring. Prepared may start monitoring and set
 * the maximum buffer size from the stream's own bitrate. Every other state is ignored.
 */
package unnamed

import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import tv.danmaku.ijk.media.player.IjkMediaPlayer

internal class VideoStateHandler(private val controller: BitrateController) : IVideoStateListener {
    override fun onStateChanged(state: VideoPlayState, 
    			error: VideoError?
    		) {
        when (state) {
            VideoPlayState.STATE_IDLE,
            VideoPlayState.STATE_ERROR,
            VideoPlayState.STATE_PLAYBACK_COMPLETED,
            VideoPlayState.STATE_PREPARING -> {
                // Both counters are zeroed, so the next prepared session counts from zero.
                controller.lowBufferCount = 0
                controller.highBufferCount = 0
                controller.stopMonitoring()
            }
            VideoPlayState.STATE_PREPARED -> {
                // All three conditions must hold; a downloaded file or enabled transcoding leaves
                // monitoring off.
                if (controller.settings.getBitrateSettings().monitorEnabled && !controller.playerHelper.hasDownloadedFile() &&
                    !controller.playerHelper.isTranscodeEnabled) {
                    controller.startMonitoring(false)
                }

                // 未指定码率时，根据视频实际码率计算缓冲区上限
                val currentPlayer = controller.trimVideo
                if (currentPlayer != null) {
                    val ijkOption = currentPlayer.ijkVideoView?.ijkOption
                    // A nonzero bitRate on the option leaves the buffer size as it is.
                    if (ijkOption != null && ijkOption.bitRate == 0L) {
                        val bitrate = currentPlayer.ijkVideoView?.mediaPlayer?.mediaInfo?.mMeta?.mBitrate ?: 0L
                        // Missing media info or metadata falls back to 0 through the elvis
                        // operator, which skips the resize.
                        if (bitrate > 0) {
                            val player = currentPlayer.ijkVideoView?.mediaPlayer as? IjkMediaPlayer
                            val dynamicMax = player?.calculateMaxBufferSizeBy(bitrate) ?: 0L
                            // A player that is not an IjkMediaPlayer, or a calculated size of 0,
                            // leaves the maximum buffer size unchanged.
                            if (dynamicMax > 0) {
                                controller.bitrateController?.setMaxBufferSize(dynamicMax)
                            }
                        }
                    }
                }
            }
            else -> { /* 忽略其他状态 */ }
        }
    }
}

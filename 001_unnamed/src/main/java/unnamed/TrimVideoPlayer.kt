/*
 * Holds an optional TrimVideo view and the settings it plays with. applyConfig always stores the
 * new settings, but pushes them as an IjkOption only when a player is attached. release2 shuts the
 * player down and detaches it from its parent view.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.welririx.trimphotolib.service.interceptor.PhotoLibRequestHeaders
import com.lorviro.player.widget.media.IjkOption
import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.view.TrimVideo

class TrimVideoPlayer(val context: Context) {
    data class PlaybackConfig(
        val playerType: PlayerCoreType,
        val isOriginal: Boolean,
        val bitRate: Long,
        val startTime: Long,
    )

    companion object {
        fun buildIjkOption(config: PlaybackConfig): IjkOption {
            val headers = PhotoLibRequestHeaders.playerHeaders()
            // Trust-host is false when there is no HTTP config.
            val trustHost = ConfigClient.getHttpConfig()?.isTrustHost == true
            return IjkOption(
                startTime = config.startTime,
                isOrignal = config.isOriginal,
                playerType = config.playerType,
                playerHeaders = headers,
                bitRate = config.bitRate,
                isTrustHost = trustHost,
            )
        }
    }

    var player: TrimVideo? = null
    var config = PlaybackConfig(
        playerType = PlayerCoreType.CORE_EXO,
        isOriginal = false,
        bitRate = 0,
        startTime = 0,
    )

    fun applyConfig(config: PlaybackConfig) {
        this.config = config
        player?.ijkVideoView?.setIjkOption(buildIjkOption(config))
    }

    /**
     * Pauses the controller, stops and releases the media player, destroys the video and detaches
     * it. player is null afterwards, so a second call does nothing.
     */
    fun release2() {
        player?.let { video ->
            video.videoController.onPause()
            video.ijkVideoView.mediaPlayer?.stop()
            video.ijkVideoView.release(true)
            video.onDestroyVideo()
            (video.parent as? ViewGroup)?.removeView(video)
        }
        player = null
    }
}

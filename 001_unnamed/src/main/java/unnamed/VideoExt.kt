package unnamed

import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.player.widget.view.TrimVideo

/** The player screen's helpers for its player and stream. */
object VideoExt {
    /** The headers the stream's links need (a cloud drive's). */
    @JvmStatic
    fun streamHeaders(info: MediaStreamInfoModel?): Map<String, String?>? =
        info?.header?.mapNotNull { (k, v) -> v.firstOrNull()?.let { k to it } }?.toMap()

    /** Containers of the ISO media family besides mp4 and mov, which the fnmov range cache can read. */
    @JvmStatic
    fun supportsFnMov(info: MediaStreamInfoModel?): Boolean =
        info?.videoStream?.wrapper?.lowercase()?.let { it in setOf("m4v", "3gp", "3g2", "qt") } == true

    @JvmStatic
    fun pauseVideo(video: TrimVideo) {
        video.videoController.onPause()
    }

    @JvmStatic
    fun resumeVideo(video: TrimVideo) {
        video.videoController.onStart()
    }
}

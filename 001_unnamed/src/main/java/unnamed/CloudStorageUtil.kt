package unnamed

import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.player.widget.view.TrimVideo

/**
 * The player's helpers about where a video comes from (a NAS library item, or a file kept on a cloud drive that
 * the NAS links to: [MediaStreamInfoModel.cloudStorageInfo]) and the player actions its callers name: speed,
 * aspect ratio, playing another link, external subtitles.
 */
object CloudStorageUtil {

    // ===== The source =====

    /** The video's file is kept on a cloud drive (or is a .strm link to one). */
    @JvmStatic
    fun isCloudStorage(info: MediaStreamInfoModel?): Boolean = info?.cloudStorageInfo != null

    @JvmStatic
    fun isCloudMedia(info: MediaStreamInfoModel?): Boolean = isCloudStorage(info)

    /** A cloud drive's file plays from the drive's own link, not through the NAS. */
    @JvmStatic
    fun isOriginalPlay(info: MediaStreamInfoModel?): Boolean = isCloudStorage(info) && PlaybackHelper.isDirectLink

    /** The cloud drive can be played from (its account is valid and not turned off). */
    @JvmStatic
    fun isEnabled(info: MediaStreamInfoModel?): Boolean {
        val cloud = info?.cloudStorageInfo ?: return false
        return cloud.valid != false && cloud.disabled != true
    }

    /** The NAS gave direct links of the drive's file. */
    @JvmStatic
    fun supportsDirectLink(info: MediaStreamInfoModel?): Boolean = !info?.directLinkQualities.isNullOrEmpty()

    /** A .strm link to an HLS stream: its streams are read again while it plays. */
    @JvmStatic
    fun needsStreamRefresh(info: MediaStreamInfoModel?): Boolean =
        info?.cloudStorageInfo?.isStrmType == true && info.cloudStorageInfo.isStrmM3u8 == true

    /** The NAS has not finished reading the video's streams yet. */
    @JvmStatic
    fun isAnalyzing(info: MediaStreamInfoModel?): Boolean = info?.videoStream == null

    /** A cloud drive's file that plays through the NAS: its options are prepared before casting. */
    @JvmStatic
    fun shouldWarmCloudOptions(info: MediaStreamInfoModel?): Boolean = isCloudStorage(info) && !PlaybackHelper.isDirectLink

    /** The request headers the drive's links need (the first value of each). */
    @JvmStatic
    fun headersOf(info: MediaStreamInfoModel?): Map<String?, String?>? =
        info?.header?.mapNotNull { (k, v) -> v.firstOrNull()?.let { k to it } }?.toMap()

    /** A DLNA device of this app's own receiver (it reports a platform id), which follows the player's choices. */
    @JvmStatic
    fun isSyncDevice(device: TrimDevice?): Boolean =
        device?.protocol == CastDeviceType.DLNA && !device.platformDeviceId.isNullOrEmpty()

    // ===== Languages =====

    /** A track without a language ("und" is ffmpeg's undetermined). */
    @JvmStatic
    fun isEmpty(language: String?): Boolean = language.isNullOrBlank() || language.equals("und", ignoreCase = true)

    @JvmStatic
    fun isUndefined(language: String?): Boolean = isEmpty(language)

    @JvmStatic
    fun isInvalid(language: String?): Boolean = isEmpty(language)

    // ===== The player =====

    @JvmStatic
    fun setPlaySpeed(video: TrimVideo, speed: Float?) {
        video.speedController.setSpeed(speed ?: 1f)
    }

    @JvmStatic
    fun applySpeed(video: TrimVideo, speed: Float?) = setPlaySpeed(video, speed)

    /** The picture's aspect ratio (the render view's AR_* value; null: fit the screen). */
    @JvmStatic
    fun setAspectRatio(video: TrimVideo, aspectRatio: Int?) {
        video.ijkVideoView.setAspectRatio(aspectRatio ?: 0)
    }

    @JvmStatic
    fun applyAspectRatio(video: TrimVideo, aspectRatio: Int?) = setAspectRatio(video, aspectRatio)

    /** Plays [link] in the player, from where it is now when [keepPosition], else from the start. */
    @JvmStatic
    fun playUrl(video: TrimVideo, link: String, keepPosition: Boolean) {
        val option = video.ijkVideoView.getIjkOption()
        option.startTime = if (keepPosition) video.seekController.currentPosition.toLong() else 0L
        video.videoController.setVideoPath(link)
    }

    @JvmStatic
    fun replay(video: TrimVideo, link: String, keepPosition: Boolean) = playUrl(video, link, keepPosition)

    @JvmStatic
    fun switchPlayLink(video: TrimVideo, link: String, keepPosition: Boolean) = playUrl(video, link, keepPosition)

    @JvmStatic
    fun resumeVideo(video: TrimVideo) {
        video.videoController.onStart()
    }

    /** Lets go of what the player holds for the view (its display); the player keeps its state, so an error stays shown. */
    @JvmStatic
    fun release(video: TrimVideo) {
        video.ijkVideoView.releaseWithoutStop()
    }

    @JvmStatic
    fun stopPlayback(video: TrimVideo) = video.ijkVideoView.stopPlayback()

    /** Shows the subtitle file at [path] (an external one) in the player; [onResult] learns whether it loaded. */
    @JvmStatic
    fun downloadSubtitle(video: TrimVideo, path: String, key: String, languageCode: String, onResult: (SubtitleState) -> Unit) {
        video.subtitleController.addExternSubtitle(path, key, languageCode, onResult)
    }
}

package unnamed

import android.os.Handler
import android.os.Looper
import com.lorviro.nativevideo.entity.CloudStorageInfoModel
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.controller.VideoDataController
import java.lang.ref.WeakReference

/**
 * The direct links of a cloud drive's file: whether the drive's own link plays instead of the NAS's stream
 * (the user's choice per item, kept in MMKV under "trim_cloud_play_" + [key]), the drive's account, the quality
 * among the direct links, and a refresh of the links ([handleEvent]) when they expire.
 */
class DirectLinkController {
    var viewModelRef: WeakReference<VideoViewModel>? = null
    var playQualityController: PlayQualityController? = null

    /** Told when the direct links have expired and must be fetched again. */
    var handleEvent: (() -> Unit)? = null

    var mediaStreamInfo: MediaStreamInfoModel? = null
    var streamInfo: MediaStreamInfoModel?
        get() = mediaStreamInfo
        set(value) {
            mediaStreamInfo = value
            scheduleRefresh()
        }

    var cloudStorageInfo: CloudStorageInfoModel? = null
        private set

    val storageType: Int? get() = cloudStorageInfo?.cloudStorageType

    /** The item the choice of direct play is kept for. */
    val key: String get() = VideoDataController.getInstance().mediaGuid.orEmpty()

    /** The choices made in this session, by [key]. */
    val settings = HashMap<String, Boolean>()

    var isDirect: Boolean
        get() = settings[key] ?: MmkvStore.instance.mmkv.decodeBool("trim_cloud_play_$key", true)
        set(value) { settings[key] = value }

    var retryCount = 0

    val playbackState: PlaybackState2 get() = PlaybackState2
    val playbackHelper: PlaybackState2 get() = PlaybackState2

    private val handler = Handler(Looper.getMainLooper())
    private val refresh = Runnable { handleEvent?.invoke() }

    fun updateCloudStorageInfo(info: CloudStorageInfoModel?) {
        cloudStorageInfo = info
        scheduleRefresh()
    }

    /** The drive's link may play: chosen, the account usable, and the NAS gave links. */
    fun isDirectLinkAvailable(): Boolean {
        val info = cloudStorageInfo ?: return false
        return isDirect && info.valid != false && info.disabled != true && CloudStorageUtil.supportsDirectLink(mediaStreamInfo)
    }

    fun getCurrentQuality(): PlayQualityModel? = playQualityController?.getQuality(true, true)

    fun selectedQuality(): PlayQualityModel? = PlaybackHelper.currentQuality

    fun saveQuality(quality: PlayQualityModel) {
        playQualityController?.saveQuality(quality, true)
    }

    /** Back to the NAS's stream: no retries or refresh pending. */
    fun reset() {
        cancel()
        handler.removeCallbacks(refresh)
    }

    /** A new item: nothing of the last one's links is kept. */
    fun initStreamLink() {
        reset()
        mediaStreamInfo = null
        cloudStorageInfo = null
    }

    /** Playing again: the failed attempts are forgotten (the links' refresh stays due). */
    fun cancel() {
        retryCount = 0
    }

    /** The links are fetched again when the first of them expires (expiredAt in seconds or milliseconds). */
    private fun scheduleRefresh() {
        handler.removeCallbacks(refresh)
        val expiry = mediaStreamInfo?.directLinkQualities?.mapNotNull { it.expiredAt }?.minOrNull() ?: return
        val expiryMs = if (expiry < 100_000_000_000L) expiry * 1000 else expiry
        val delay = expiryMs - System.currentTimeMillis()
        handler.postDelayed(refresh, delay.coerceAtLeast(0L))
    }

    companion object {
        /** The direct link of [quality] is the one playing now. */
        @JvmStatic
        fun applyQuality(controller: DirectLinkController, quality: PlayQualityModel) {
            controller.playQualityController?.currentQuality = quality
            PlaybackHelper.currentQuality = quality
        }
    }
}

/** Expired direct links: the view model fetches them again. */
class DirectLinkEventHandler(private val viewModel: VideoViewModel) : () -> Unit {
    override fun invoke() = viewModel.requestCurrentPlayLink()
}

/** The player's state tells the quality monitoring when to run: while playing. */
class QualityStateListener(private val controller: PlayQualityController) : com.lorviro.player.widget.controller.impl.IVideoStateListener {
    override fun onStateChanged(state: com.lorviro.player.widget.enums.VideoPlayState, error: com.lorviro.player.widget.enums.VideoError?) {
        when (state) {
            com.lorviro.player.widget.enums.VideoPlayState.STATE_PLAYING -> if (controller.handler == null) controller.refreshBitrate(false)
            com.lorviro.player.widget.enums.VideoPlayState.STATE_PAUSED,
            com.lorviro.player.widget.enums.VideoPlayState.STATE_ERROR,
            com.lorviro.player.widget.enums.VideoPlayState.STATE_PLAYBACK_COMPLETED -> controller.stopMonitoring()
            else -> Unit
        }
    }
}

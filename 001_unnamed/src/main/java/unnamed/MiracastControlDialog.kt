/*
 * Shows a full-screen, bottom-anchored cast control dialog whose top, center and bottom views
 * reflect the connected device, the playback state and the progress. Player events arriving
 * through onVideoStateChanged are cached in private fields, and onAttachedToWindow passes that
 * cache to the center view, or PlaybackHelper's lists where nothing was cached. On screens
 * narrower than 600 dp the dialog forces the activity to portrait while attached and clears the
 * request on detach. The public update methods return early until the binding is ready, except
 * setConnecting, which still records the flag that back-press handling reads.
 */
package unnamed

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.Gravity
import com.welririx.libstyle.R
import com.lorviro.nativevideo.databinding.MiracastControlBinding
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.MiraCastModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.player.widget.util.VideoUtil
import kotlin.math.min

class MiracastControlDialog(context: Context) : VideoDialog<MiracastControlBinding>(context) {

    /**
     * Stream and play info come only from PlayInfoState and stay null until that event arrives.
     */
    private var streamInfo: MediaStreamInfoModel? = null
    private var playInfo: PlayInfoModel? = null
    private var episodes: List<EpisodeItemModel>? = null
    /**
     * Holds the quality list copied from the last PlayQualityState.
     */
    private var clearActivity: ArrayList<out PlayQualityModel>? = null
    /**
     * While true, back press asks bindActivity to close instead of dismissing the dialog and
     * finishing the activity.
     */
    private var connecting = false

    var bindActivity: CastMenuListener? = null
    var connectCallback: MiracastDialogCallback? = null

    override fun onBindEvents() {
        val activity = activity ?: return

        mBinding.miracastCenterView.bindActivity(activity)
        mBinding.miracastBottomView.bindActivity(activity)
    }

    override fun applyWindowParams() {
        applyWindowLayout()

        window?.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogBottomToTopAnimation)
            // -1 is MATCH_PARENT for both dimensions, so with transparent background and zero dim
            // the dialog covers the screen without darkening it.
            setLayout(-1, -1)
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Falls back to PlaybackHelper's shared lists when no player event has filled the cache
        // yet; the quality list is always passed as a fresh ArrayList.
        mBinding.miracastCenterView.setPlayData(
            episodes ?: PlaybackHelper.episodeList,
            ArrayList(clearActivity ?: PlaybackHelper.qualityList),
            playInfo,
            streamInfo
        )
        mBinding.miracastBottomView.setRemoteMode(PlaybackHelper.isIptv())

        val context = context
        // Takes the smaller screen side in pixels; for example 1080 px at density 2.75 gives 392.7
        // + 0.5, truncated to 393 dp, which is below 600.
        val sizes = getScreenSize(context)
        var min = sizes[0]
        for (i in 0..1) {
            min = min(min, sizes[i])
        }
        val screenWidthDp = (min / context.resources.displayMetrics.density + 0.5f).toInt()
        // Below 600 dp the device is treated as a phone: the orientation is toggled if not
        // portrait, then portrait is locked.
        if (screenWidthDp < 600) {
            activity?.run {
                if (!VideoUtil.isPortrait(this)) {
                    VideoUtil.toggleScreenOrientation(this)
                }
            }

            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onBackPressed() {
        if (connecting) {
            bindActivity?.onClose()
        } else {
            super.onBackPressed()
            activity?.finish()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val context = context
        val sizes = getScreenSize(context)
        var min = sizes[0]
        for (i in 0..1) {
            min = min(min, sizes[i])
        }
        val screenWidthDp = (min / context.resources.displayMetrics.density + 0.5f).toInt()
        if (screenWidthDp < 600) {
            // Undoes the portrait lock applied on attach for the same screen-size test.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun release() {
        activity = null
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        // On play completion under the Google Cast protocol the event is dropped entirely,
        // including the base class handling.
        if (videoState is PlayerState.PlayCompletedState) {
            if (MiraCastManager.instance == null) {
                // Creates the shared MiraCastManager lazily with a second null check under the
                // class lock, so concurrent callers build only one instance.
                synchronized(MiraCastManager::class.java) {
                    if (MiraCastManager.instance == null) {
                        MiraCastManager.instance = MiraCastManager()
                    }
                }
            }
            if (MiraCastManager.instance?.protocol == CastDeviceType.GOOGLE_CAST) {
                return
            }
        }

        super.onVideoStateChanged(videoState)

        when (videoState) {
            is PlayerState.PlayInfoState -> {
                playInfo = videoState.playInfo
                streamInfo = videoState.streamInfo
            }

            is PlayerState.EpisodeListState -> {
                episodes = videoState.episodes
            }

            is PlayerState.PlayQualityState -> {
                clearActivity = ArrayList(videoState.playQualities)
            }

            is PlayerState.PlayPlayState -> {
                // Reports the latest cached playInfo, which may still be null, together with the
                // new play model.
                connectCallback?.invoke(playInfo, videoState.playModel)
            }

            else -> {}
        }
    }

    /**
     * Only refreshes the bottom view's player icon, and does nothing before the binding is ready.
     */
    fun hideControls() {
        if (!isBindingReady) return
        mBinding.miracastBottomView.updatePlayerIcon()
    }

    override fun show() {
        super.show()
        showControls()
    }

    fun setConnecting(connecting: Boolean) {
        // Stored before the readiness check so onBackPressed sees the new value even if the views
        // cannot be updated yet.
        this.connecting = connecting
        if (!isBindingReady) return
        mBinding.miracastTopView.setConnecting(connecting)
        mBinding.miracastCenterView.setConnecting(connecting)
        mBinding.miracastBottomView.setConnecting(connecting)
    }

    fun showControls() {
        if (!isBindingReady) return
        mBinding.miracastBottomView.resetPlayerColor()
    }

    fun updateMiraInfo(miraInfo: MiraCastModel, animated: Boolean) {
        if (!isBindingReady) return
        mBinding.miracastTopView.setDeviceName(miraInfo.device?.name ?: "")
        miraInfo.device?.run {
            mBinding.miracastCenterView.setConnectDevice(this)
        }

        val state = miraInfo.state
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        // Under Google Cast a TRANSITIONING state leaves the play button unchanged; any other case
        // sets it to playing only for PLAYING.
        if (MiraCastManager.instance?.protocol != CastDeviceType.GOOGLE_CAST || state != CastState.TRANSITIONING) {
            mBinding.miracastBottomView.setPlaying(state == CastState.PLAYING)
        }

        // Progress is updated only when position info is present.
        miraInfo.trimPositionInfo?.let { trimPositionInfo ->
            mBinding.miracastBottomView.updateProgress(
                trimPositionInfo.relTime,
                trimPositionInfo.trackDuration,
                animated
            )
        }
    }
}

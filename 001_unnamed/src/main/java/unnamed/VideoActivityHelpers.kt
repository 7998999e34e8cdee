package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.utils.NetworkReceiver

// The small callbacks of the player screen (VideoActivity).

/** What the screen is told by those that fetch a play URL for it. */
interface IPlayLinkCallback {
    /** The current item plays from [url] (with [headerMap]). */
    fun onPlayUrl(url: String, headerMap: Map<String, String?>?)

    /** The user's permission to the item was checked: granted, it plays from [url]. */
    fun onPermissionChecked(url: String, granted: Boolean)
}

/** Told when the player's bars show or hide. */
interface OnShowOrHideBarsListener : StateChangeListener {
    fun onBarsVisibilityChanged(isShow: Boolean)

    override fun onStateChanged2(isShowing: Boolean) = onBarsVisibilityChanged(isShowing)
}

/**
 * The screen's network watch: a receiver of connectivity changes ([NetworkReceiver]: the mobile-data tip, resuming
 * on Wi-Fi) that first tells [listener]. The screen registers it on the first playback ([isRegistered]).
 */
class NetworkChangeReceiver(val context: VideoActivity, private val listener: OnNetworkChangedListener) {

    interface OnNetworkChangedListener : VideoActivity.NetworkChangeListener

    private val monitor = NetworkMonitor(context, listener)

    var isRegistered = false

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            @Suppress("DEPRECATION")
            listener.onNetworkChanged(cm.activeNetworkInfo?.isConnected == true)
            monitor.networkReceiver.onReceive(ctx, intent)
        }
    }

    companion object {
        /** The mobile-data tip was shown for the source playing (it shows once a source). */
        @JvmStatic
        var flowTipShown = false

        /** The user agreed to play over mobile data. */
        @JvmStatic
        var mobilePlayAllowed = false
    }
}

/** Closes the mobile-data tip. */
class FlowTipCloseListener(private val activity: VideoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.llFlow.visibility = View.GONE
        NetworkChangeReceiver.flowTipShown = true
    }
}

/** Hides the mobile-data tip after its time (if the screen is still there). */
class FlowTipHideRunnable(private val activity: VideoActivity) : Runnable {
    override fun run() {
        activity.bindingOrNull?.llFlow?.visibility = View.GONE
        NetworkChangeReceiver.flowTipShown = true
    }
}

/** The user chose to play over mobile data: the video goes on with its controls. */
class MobileNetworkPlayListener(private val activity: VideoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        NetworkChangeReceiver.mobilePlayAllowed = true
        activity.mobileNetworkPending = false
        activity.showControls()
        activity.trimVideo?.let { VideoExt.resumeVideo(it) }
        activity.updatePlayerInfoVisibility()
    }
}

/** The prepared player's controls show once its callback has returned, unless the mobile-data prompt waits. */
class PreparedUiRunnable(private val activity: VideoActivity) : Runnable {
    override fun run() {
        if (!activity.mobileNetworkPending) activity.showControls()
        activity.updatePlayerInfoVisibility()
    }
}

/** The player screen's names for the resume tip and its "start from the beginning" action, and its toast look. */
typealias ResumePlayDialog = StartPlayTipDialog
typealias ResumePlayDialogCallback = ResetPlaybackAction
typealias ToastStyle = CustomToastStyle

package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.os.Handler
import android.view.OrientationEventListener
import com.lorviro.nativevideo.modules.media.video.views.VideoBottomView

// The bottom bar's watch on the device's rotation while the user has fixed the orientation with its rotate button.

/** The system's auto-rotate setting changed: the bar registers its watch again (on or off by the new setting). */
class RotationSettingObserver(handler: Handler?, val contentResolver: ContentResolver?) : ContentObserver(handler) {
    var listener: VideoBottomView? = null

    override fun onChange(selfChange: Boolean) {
        listener?.registerOrientationListener()
    }
}

/**
 * The device's physical orientation: once the device is turned to the orientation the screen was fixed to, the
 * bar's handler hands the orientation back to the system.
 */
class OrientationListener(context: Context?, rate: Int) : OrientationEventListener(context, rate) {
    var listener: VideoBottomView? = null

    override fun onOrientationChanged(orientation: Int) {
        val view = listener ?: return
        if (orientation == ORIENTATION_UNKNOWN) return
        val requested = view.videoActivity?.requestedOrientation ?: return
        val devicePortrait = orientation < 45 || orientation >= 315 || orientation in 135 until 225
        val fixedPortrait = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
            requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ||
            requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        val fixedLandscape = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
            requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        if ((devicePortrait && fixedPortrait) || (!devicePortrait && fixedLandscape)) {
            view.uiHandler?.sendEmptyMessage(view.ROTATION_MSG_ID)
        }
    }
}

/** Auto-rotate is on: the device's orientation is watched, shortly after the screen turned. */
class RotationRetryRunnable(private val view: VideoBottomView) : Runnable {
    override fun run() {
        view.orientationListener?.enable()
    }
}

/*
 * Handler on the given looper. On the view's rotation message, it sets the activity orientation
 * back to unspecified and disables the orientation listener; other messages get only the default
 * handling.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lorviro.nativevideo.modules.media.video.views.VideoBottomView

class VideoOrientationHandler(private val videoBottomView: VideoBottomView, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == videoBottomView.ROTATION_MSG_ID) {
            videoBottomView.videoActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            videoBottomView.orientationListener?.disable()
        }
    }
}

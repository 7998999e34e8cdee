/*
 * On the activity's rotate-check message, this handler releases the locked screen orientation and
 * disables the orientation listener; other messages get only base handling.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lorviro.trim_media_plugin.orientation.OrientationFlutterActivity

class OrientationHandler(
    val activity: OrientationFlutterActivity,
    looper: Looper?
) : Handler(looper!!) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == activity.MSG_ROTATE_CHECK) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            val orientationListener = activity.orientationListener
            orientationListener?.disable()
        }
    }
}

package unnamed

import com.lorviro.trim_media_plugin.orientation.OrientationFlutterActivity

/** The delayed check of an activity that follows auto-rotate: kind 1 starts following the orientation sensor. */
class EnableOrientationListenerRunnable(private val activity: OrientationFlutterActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            activity.orientationListener?.enable()
        }
    }
}

/*
 * Maps raw sensor angles to portrait or landscape and reacts only when that result changes from
 * the last one. On a change, if activity is set and system auto-rotate is on, it posts a delayed
 * MSG_ROTATE_CHECK when the activity's configuration already matches the new orientation. rotation
 * and lastOrientation carry state between callbacks.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import com.lorviro.trim_media_plugin.orientation.OrientationFlutterActivity

class AutoRotateListener(
    context: Context,
    period: Int
) : OrientationEventListener(context, period) {
    override fun onOrientationChanged(p1: Int) {
        if (p1 != ORIENTATION_UNKNOWN) {
            // Buckets the angle into quarter turns; for example, 100 degrees falls in 46..<135 and
            // gives rotation 90, while angles near 0 or 360 give 0.
            if (p1 < 45 || p1 >= 316) {
                rotation = 0
            } else if (p1 in 46..<135) {
                rotation = 90
            } else if (p1 in 136..<225) {
                rotation = 180
            } else if (p1 in 226..<315) {
                rotation = 270
            }
            /**
             * 1 竖 2 横
             */
            var localOrientation = 0
            // Opposite turns share an orientation: 0 and 180 are portrait, 90 and 270 are
            // landscape.
            when (rotation) {
                0 -> {
                    localOrientation =
                        Configuration.ORIENTATION_PORTRAIT
                }
                90 -> {
                    localOrientation =
                        Configuration.ORIENTATION_LANDSCAPE
                }
                180 -> {
                    localOrientation =
                        Configuration.ORIENTATION_PORTRAIT
                }
                270 -> {
                    localOrientation =
                        Configuration.ORIENTATION_LANDSCAPE
                }
            }
            if (localOrientation != 0) {
                // Acts only on a change, so steady readings at one orientation do nothing.
                if (localOrientation != lastOrientation) {
                    lastOrientation = localOrientation
                    activity?.run {
                        val currentRotation = this@AutoRotateListener.lastOrientation
                        val accelerometerRotation = try {
                            Settings.System.getInt(
                                contentResolver,
                                Settings.System.ACCELEROMETER_ROTATION
                            )
                        } catch (e: Settings.SettingNotFoundException) {
                            // This return leaves onOrientationChanged itself, because run is
                            // inline.
                            return
                        }
                        // A value of 1 means the user has auto-rotate switched on.
                        if (accelerometerRotation == 1) {
                            if (resources.configuration.orientation == currentRotation) {
                                //若当前方向等于目标方向，延时500ms发送消息
                                handler?.sendEmptyMessageDelayed(MSG_ROTATE_CHECK, 500)
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    var rotation: Int = 0
    var lastOrientation: Int = 0
    var activity: OrientationFlutterActivity? = null
}

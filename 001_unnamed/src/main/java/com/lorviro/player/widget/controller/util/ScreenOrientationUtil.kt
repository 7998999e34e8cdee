/*
 * Watches device tilt through an OrientationEventListener and reduces raw sensor degrees to one of
 * four fixed angles. The listener is built and enabled during construction. A change is reported
 * only when the tilt falls inside a band around a quarter turn and the display's current rotation
 * already matches that pose. Each report calls the angle callback with the new angle, then the
 * direction callback with portrait or landscape. setOnListener installs the callbacks, and
 * unRegister clears them and stops the listener.
 */
package com.lorviro.player.widget.controller.util

import android.content.Context
import android.view.Display
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager

/**
 * 屏幕旋转方向感应控制
 */
class ScreenOrientationUtil(context: Context) {
    private var context: Context = context
    /**
     * Enabled in init, so sensor events can arrive before setOnListener is called; those still
     * update currentAngle but reach no callback.
     */
    private var mOrientationEventListener: OrientationEventListener? = null

    /**
     * Last reported angle, starting at 0, so a device that is already upright with display
     * rotation 0 produces no first report.
     */
    private var currentAngle = ORIENTATION_ANGLE_0

    private var onAngleChanged: ((Int) -> Unit)? = null

    private var onDirectionChanged: ((Int) -> Unit)? = null

    companion object {
        /**
         * The portrait and landscape values go to onDirectionChanged, while the 0/90/180/270
         * values go to onAngleChanged.
         */
        const val ORIENTATION_PORTRAIT = 1
        const val ORIENTATION_LANDSCAPE = 2
        const val ORIENTATION_ANGLE_0 = 0
        const val ORIENTATION_ANGLE_90 = 90
        const val ORIENTATION_ANGLE_180 = 180
        const val ORIENTATION_ANGLE_270 = 270
    }

    init {
        mOrientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Degrees wrap at 360, so the upright band spans both ends (341..359 and 0..19);
                // readings in the gaps, such as 30 or 140, match no branch and leave currentAngle
                // unchanged.
                if (orientation > 340 || orientation < 20) {
                    //竖屏，正向（顶部在上）
                    if (currentAngle != ORIENTATION_ANGLE_0 && getScreenRotation(this@ScreenOrientationUtil.context) == Surface.ROTATION_0) {
                        currentAngle = ORIENTATION_ANGLE_0
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_PORTRAIT)
                    }
                } else if (orientation in 71..109) {
                    //横屏，反向（左边在上）
                    if (currentAngle != ORIENTATION_ANGLE_90 && getScreenRotation(this@ScreenOrientationUtil.context) == Surface.ROTATION_270) {
                        currentAngle = ORIENTATION_ANGLE_90
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_LANDSCAPE)
                    }
                } else if (orientation in 161..199) {
                    //竖屏，反向（底部在上）
                    if (currentAngle != ORIENTATION_ANGLE_180 && getScreenRotation(this@ScreenOrientationUtil.context) == Surface.ROTATION_180) {
                        currentAngle = ORIENTATION_ANGLE_180
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_PORTRAIT)
                    }
                } else if (orientation in 251..289) {
                    //横屏，正向（右边在上）
                    if (currentAngle != ORIENTATION_ANGLE_270 && getScreenRotation(this@ScreenOrientationUtil.context) == Surface.ROTATION_90) {
                        currentAngle = ORIENTATION_ANGLE_270
                        onAngleChanged?.invoke(currentAngle)
                        onDirectionChanged?.invoke(ORIENTATION_LANDSCAPE)
                    }
                }
            }
        }
        register()
    }

    /**
     * Reads the default display's rotation and falls back to ROTATION_0 when no display is
     * returned.
     */
    private fun getScreenRotation(context: Context): Int {
        val display: Display? = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        var rotation: Int? = 0
        display?.let {
            rotation = it.rotation
        }
        return rotation ?: Surface.ROTATION_0
    }

    private fun register() {
        mOrientationEventListener?.enable()
    }

    /**
     * Replaces both callbacks together, so omitting an argument sets that callback to null rather
     * than keeping the old one.
     */
    fun setOnListener(
        onAngleChanged: ((Int) -> Unit)? = null,
        onDirectionChanged: ((Int) -> Unit)? = null
    ) {
        this.onAngleChanged = onAngleChanged
        this.onDirectionChanged = onDirectionChanged
    }


    /**
     * register is private and runs only from init, so after this call the instance cannot be
     * enabled again; currentAngle is left as it was.
     */
    fun unRegister() {
        onDirectionChanged = null
        onAngleChanged = null
        mOrientationEventListener?.disable()
    }
}

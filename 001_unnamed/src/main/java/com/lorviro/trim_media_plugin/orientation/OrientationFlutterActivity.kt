/*
 * Ties this activity's orientation handling to the system auto-rotate setting. startListening
 * first clears any earlier state through stopListening. It then builds a settings observer, an
 * auto-rotate listener and a handler on the main looper, links the observer and listener back to
 * this activity, and registers the observer for the accelerometer-rotation setting. Finally it
 * reads that setting once to decide whether to post a delayed runnable or disable the listener.
 * stopListening reverses the setup and returns at once when no observer exists.
 */
package com.lorviro.trim_media_plugin.orientation

import android.provider.Settings
import com.lorviro.trim_common_plugin.engine.EngineFlutterActivity_v2
import unnamed.AutoRotateListener
import unnamed.EnableOrientationListenerRunnable
import unnamed.OrientationHandler
import unnamed.SettingsObserver

open class OrientationFlutterActivity :
    EngineFlutterActivity_v2() {
    @JvmField
    var orientationListener: AutoRotateListener? = null
    @JvmField
    var orientationObserver: SettingsObserver? = null
    @JvmField
    var handler: OrientationHandler? = null
    /**
     * Message code that stopListening removes from the handler's queue.
     */
    @JvmField
    val MSG_ROTATE_CHECK: Int = 10099

    fun stopListening() {
        // A null observer means nothing is registered, so there is nothing to undo.
        if (orientationObserver == null) return
        orientationObserver!!.activity = null
        if (orientationListener != null) {
            orientationListener!!.activity = null
            orientationListener!!.disable()
        }
        if (orientationObserver!!.contentResolver != null) {
            orientationObserver!!.contentResolver!!.unregisterContentObserver(orientationObserver!!)
        }
        // Queued rotate-check messages are dropped before the handler is released, so none run
        // after stopping.
        handler?.removeMessages(MSG_ROTATE_CHECK)
        handler = null
        orientationObserver = null
    }

    fun startListening() {
        stopListening()
        // stopListening always leaves the observer null, so this block runs on every call and
        // builds fresh objects.
        if (orientationObserver == null) {
            orientationObserver = SettingsObserver(handler, contentResolver)
            orientationListener = AutoRotateListener(this, 3)
            orientationObserver!!.activity = this
            orientationListener!!.activity = this
            handler = OrientationHandler(this, this.mainLooper)
            if ((orientationObserver!!).contentResolver != null) {
                (orientationObserver!!).contentResolver!!.registerContentObserver(
                    (Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)),
                    false,
                    orientationObserver!!
                )
            }
        }
        var lockRotation = 0
        try {
            lockRotation = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION)
        } catch (ignore: Settings.SettingNotFoundException) {
            // -1 marks a missing setting; like 0, it reaches the else branch and disables the
            // listener.
            lockRotation = -1
        }
        if (lockRotation == 1) {
            // Auto-rotate is on, so EnableOrientationListenerRunnable is posted after 500 ms
            // instead of running at once.
            handler?.postDelayed(EnableOrientationListenerRunnable(this, 1), 500L)
        } else {
            orientationListener?.disable()
        }
    }
}

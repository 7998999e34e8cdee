/*
 * Exposes an activity's window layout callbacks as a cold flow that registers a listener per
 * collection and unregisters it on close.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class WindowInfoTrackerImpl(
    val windowMetricsCalculator: dw2,
    val windowBackend: WindowLayoutInfoRepository,
) : WindowTrackerHolder {
    fun windowLayoutInfo(activity: Activity) = callbackFlow {
        val consumer = WindowLayoutListener(this)
        // Runnable::run as the executor runs each callback directly on whichever thread the
        // backend uses.
        windowBackend.registerLayoutChangeCallback(
            activity,
            Runnable::run,
            consumer
        )
        awaitClose { windowBackend.unregisterLayoutChangeCallback(consumer) }
    }
}

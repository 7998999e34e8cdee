package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * A class that listens to broadcasts specified by [intentFilter].
 */
abstract class BroadcastConstraintTracker<T>(context: Context, taskExecutor: TaskExecutor) :
    StateTracker<T>(context, taskExecutor) {

    /**
     * One receiver instance, so stopTracking unregisters exactly what startTracking registered.
     */
    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBroadcastReceived(intent)
        }
    }

    final override fun startTracking() {
        Logger.get().debug(
            BROADCAST_TRACKER_TAG,
            javaClass.simpleName + ": registering receiver"
        )
        // Registered on the application context. Every start must be paired with a stop, and
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        mAppContext.registerReceiver(broadcastReceiver, intentFilter)
    }

    final override fun stopTracking() {
        Logger.get().debug(
            BROADCAST_TRACKER_TAG,
            javaClass.simpleName + ": unregistering receiver"
        )
        mAppContext.unregisterReceiver(broadcastReceiver)
    }

    /**
     * @return The [IntentFilter] that corresponds to broadcasts that the receiver subscribes
     * to.
     */
    abstract val intentFilter: IntentFilter

    /**
     * Called when a broadcast has been received.
     *
     * @param intent The intent that was received.
     */
    abstract fun onBroadcastReceived(intent: Intent)
}

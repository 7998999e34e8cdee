/*
 * Builds the four constraint trackers once, each from the application context and the shared task
 * executor, and exposes them as JVM fields for direct access.
 */
package unnamed

import android.content.Context

class ConstraintTrackers (context: Context, taskExecutor: TaskExecutor) {
    @JvmField
    val batteryChargingTracker: ConstraintsTracker = ConstraintsTracker(context.applicationContext, taskExecutor)
    @JvmField
    val batteryNotLowTracker: BatteryNotLowTracker = BatteryNotLowTracker(context.applicationContext, taskExecutor)
    @JvmField
    val networkStateTracker: NetworkStateTracker = NetworkStateTracker(context.applicationContext, taskExecutor)
    @JvmField
    val storageNotLowTracker: ConstraintTracker = ConstraintTracker(context.applicationContext, taskExecutor)

}

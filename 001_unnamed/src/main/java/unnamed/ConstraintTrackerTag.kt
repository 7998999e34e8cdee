/*
 * Holds the constraint tracking log tag, built by WorkLogger with its prefix.
 */
package unnamed

object ConstraintTrackerTag {
    @JvmField
    val TAG = WorkLogger.tagWithPrefix("ConstraintTracker")
}

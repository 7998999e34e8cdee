/*
 * Holds the battery charge tracker's log tag, built once through LogTags.tagWithPrefix.
 */
package unnamed

object BatteryChargeTrackerLog {
    val tag: String = LogTags.tagWithPrefix("BatteryChrgTracker")
}

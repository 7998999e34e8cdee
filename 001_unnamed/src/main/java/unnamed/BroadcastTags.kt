/*
 * Holds one log tag, built through WorkLogger.tagWithPrefix, as a static field.
 */
package unnamed

object BroadcastTags {
    @JvmField
    val TAG: String = WorkLogger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}

/*
 * Holds timeline groups and a sticky push offset. Equality compares the offsets with
 * Float.compareTo, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package unnamed

class TimelineViewportModel(
    val groups: List<*>,
    val stickyPushOffset: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineViewportModel) return false
        return groups == other.groups && stickyPushOffset.compareTo(other.stickyPushOffset) == 0
    }

    // stickyYear is always null and contributes 0 to the hash
    override fun hashCode(): Int = groups.hashCode() * 961 + stickyPushOffset.hashCode()

    /**
     * The text names TimelineViewportDrawModel and always prints stickyYear=null.
     */
    override fun toString(): String =
        "TimelineViewportDrawModel(groups=$groups, stickyYear=null, stickyPushOffset=$stickyPushOffset)"
}

package unnamed

/** A segment of a segmented queue; SegmentUtils tells one apart from the closed marker. */
abstract class Segment

/** The marker that a segment lookup yields instead of a segment once its queue is closed. */
object SegmentSentinel {
    @JvmField
    val CLOSED: Any = Any()
}

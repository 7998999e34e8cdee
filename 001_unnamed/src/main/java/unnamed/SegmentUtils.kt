/*
 * Tells the CLOSED sentinel apart from a Segment by identity. toSegment throws on the sentinel and
 * casts anything else. now gives epoch milliseconds.
 */
package unnamed

object SegmentUtils {
    @JvmStatic
    fun Any?.toSegment(): Segment {
        if (this === SegmentSentinel.CLOSED) error("Does not contain segment")
        return this as Segment
    }

    @JvmStatic
    fun Any?.isClosedMarker(): Boolean =
        this === SegmentSentinel.CLOSED

    fun now() = System.currentTimeMillis()
}

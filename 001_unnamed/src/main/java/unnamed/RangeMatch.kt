package unnamed

/** A cached [resource] that covers part of a request: [sourceRange] is what it holds, [readRange] what is read from it. */
data class RangeMatch(
    val resource: CacheResource,
    val sourceRange: ByteRange,
    val readRange: ByteRange,
)

/** One piece of a planned ranged read: fetched from the NAS, or read from a cached resource. */
sealed class SegmentGap {
    data class RemoteRangeGap(val range: ByteRange) : SegmentGap()

    data class LocalSegment(val match: RangeMatch) : SegmentGap()
}

/** Orders cached matches by their read ranges. */
class RangeComparator(private val ranges: Comparator<ByteRange>) : Comparator<RangeMatch> {
    override fun compare(a: RangeMatch, b: RangeMatch): Int = ranges.compare(a.readRange, b.readRange)
}

/** The earlier start first; of two starting together, the longer first, so it covers the most. */
class ContentRangeComparator : Comparator<ByteRange> {
    override fun compare(a: ByteRange, b: ByteRange): Int =
        if (a.start != b.start) a.start.compareTo(b.start) else b.end.compareTo(a.end)
}

package unnamed

/** Reads the HTTP range headers that the fncache proxy stores with a resource and forwards. */
object ContentRangeParser {
    private val contentRange = Regex("bytes\\s+(\\d+)-(\\d+)/(\\d+)", RegexOption.IGNORE_CASE)
    private val rangeSet = Regex("bytes=(\\d*)-(\\d*)", RegexOption.IGNORE_CASE)

    /** `bytes 200-499/1000`; null for a missing, unsatisfied (`*`) or malformed header. */
    fun parse(header: String?): CacheContentRange? {
        val match = contentRange.matchEntire(header?.trim() ?: return null) ?: return null
        val (start, end, total) = match.destructured
        val first = start.toLongOrNull() ?: return null
        val last = end.toLongOrNull() ?: return null
        val length = total.toLongOrNull() ?: return null
        if (last < first || last >= length) return null
        return CacheContentRange(ByteRange(first, last), length)
    }

    /** One range of a Range header: `bytes=0-99`, `bytes=100-` or the suffix `bytes=-200`; null otherwise. */
    fun parseRangeSet(header: String): CacheRangeRequest? {
        val match = rangeSet.matchEntire(header.trim()) ?: return null
        val start = match.groupValues[1].takeIf { it.isNotEmpty() }?.let { it.toLongOrNull() ?: return null }
        val end = match.groupValues[2].takeIf { it.isNotEmpty() }?.let { it.toLongOrNull() ?: return null }
        if (start == null && end == null) return null
        if (start != null && end != null && end < start) return null
        return CacheRangeRequest(start, end)
    }
}

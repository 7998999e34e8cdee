/*
 * Converts an HTTP-style byte range with optional bounds into a checked inclusive ByteRange for a
 * known content length.
 */
package unnamed

import kotlin.math.max

data class CacheRangeRequest(
    val start: Long?,
    val end: Long?
) {
    override fun toString(): String {
        return "FnCacheHttpRangeRequest(start=$start, end=$end)"
    }

    fun resolveRange(contentLength: Long): ByteRange? {
        if (contentLength <= 0) {
            return null
        }
        val rangeStart = start
        val safeStart: Long
        val safeEnd: Long
        if (rangeStart == null) {
            // Suffix range: only the last "end" bytes are requested
            val suffixLength = end
            if (suffixLength == null) {
                return null
            }
            // A suffix longer than the content clamps to 0; for example, contentLength 1000 and
            // end 200 give 800..999.
            safeStart = max((contentLength - suffixLength), 0L)
            safeEnd = contentLength - 1
        } else {
            safeStart = rangeStart
            safeEnd = end ?: (contentLength - 1)
        }
        // Any bound outside 0 until contentLength, or an end before start, yields null; for
        // example, end 1000 with length 1000.
        if (safeStart < 0 || safeStart >= contentLength || safeEnd < safeStart || safeEnd >= contentLength) {
            return null
        }
            return ByteRange(safeStart, safeEnd)
    }
}

/*
 * Pairs a byte range with the whole resource's total length.
 */
package unnamed

data class CacheContentRange(
    val range: ByteRange,
    val totalLength: Long,
) {
    override fun toString(): String = "FnCacheHttpContentRange(range=$range, totalLength=$totalLength)"
}

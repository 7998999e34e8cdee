package unnamed

/** Bytes [start] to [end] of a resource: the proxy's ranges count both ends in, the block cache's leave [end] out. */
data class ByteRange(
    val start: Long,
    val end: Long,
) {
    /** How many bytes the range spans, which the cached file must hold for it to be read: 200-499 gives 300. */
    val cachedEnd: Long get() = end - start + 1

    /** The length of a block cache range, whose [end] is left out. */
    fun length(): Long = end - start
}

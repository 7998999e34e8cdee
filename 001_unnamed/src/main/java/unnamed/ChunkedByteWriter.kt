/*
 * Collects bytes in a fixed buffer and hands each full buffer to the writer callback, along with
 * the position where that chunk starts. position then advances by the number of bytes handed over.
 * Callers must call flush after the last write, or up to one buffer's worth minus one byte is
 * never handed over.
 */
package unnamed

class ChunkedByteWriter(
    bufferSize: Int,
    position: Long,
    val writer: (Long, ByteArray, Int) -> Unit,
) {
    var position = position
    val buffer = ByteArray(bufferSize.coerceAtLeast(1))
    var bufferedCount = 0

    fun write(
        count: Int,
        source: ByteArray,
    ) {
        require(count in 0..source.size)

        var sourceOffset = 0
        while (sourceOffset < count) {
            // Example: with a buffer of 4, writing 10 bytes copies chunks of 4, 4 and 2. That
            // makes two flushes, at positions 0 and 4, and leaves 2 bytes buffered.
            val writeCount = minOf(count - sourceOffset, buffer.size - bufferedCount)
            source.copyInto(
                destination = buffer,
                destinationOffset = bufferedCount,
                startIndex = sourceOffset,
                endIndex = sourceOffset + writeCount,
            )
            bufferedCount += writeCount
            sourceOffset += writeCount
            if (bufferedCount == buffer.size) {
                flush()
            }
        }
    }

    fun flush() {
        if (bufferedCount <= 0) {
            return
        }
        writer(position, buffer, bufferedCount)
        position += bufferedCount
        bufferedCount = 0
    }
}

/*
 * Adapts an OutputStream to the Sink interface. write drains byteCount bytes from the head of a
 * segmented Buffer2, shrinks its size and returns emptied segments to SegmentPool, while close and
 * flush pass straight through.
 */
package unnamed

import java.io.OutputStream

class OutputStreamSink(
    val out: OutputStream,
    val timeoutRef: Timeout
) : Sink {

    override fun close() = out.close()
    override fun flush() = out.flush()
    override fun timeout(): Timeout = timeoutRef
    override fun toString() = "sink($out)"

    override fun write(source: Buffer2, byteCount: Long) {
        HexUtils.checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            // Checked once per segment, so a long write can stop between chunks.
            timeoutRef.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            remaining -= toCopy.toLong()
            source.size -= toCopy.toLong()

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }
}

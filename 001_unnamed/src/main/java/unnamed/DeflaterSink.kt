/*
 * Compresses bytes written to it with a Deflater and writes the compressed output to a buffered
 * sink over the given buffer. write feeds the input one source segment at a time. deflate drains
 * the compressed output into writable segments until the Deflater asks for more input. flush
 * forces out pending output with SYNC_FLUSH. close finishes the stream and releases the Deflater
 * and sink.
 */
package unnamed

import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink(sink: Buffer, private val deflater: Deflater) : Sink {
    private val bufferedSink: RealBufferedSink = sink.buffer()
    private var closed: Boolean = false

    private fun deflate(syncFlush: Boolean) {
        val buffer = bufferedSink.bufferField
        while (true) {
            // Output goes straight into the tail segment's free space, from limit up to
            // Segment.SIZE.
            val segment = buffer.writableSegment(1)
            val bytesWritten: Int = try {
                if (syncFlush) {
                    deflater.deflate(
                        segment.data,
                        segment.limit,
                        Segment.SIZE - segment.limit,
                        Deflater.SYNC_FLUSH,
                    )
                } else {
                    deflater.deflate(
                        segment.data,
                        segment.limit,
                        Segment.SIZE - segment.limit,
                    )
                }
            } catch (e: NullPointerException) {
                throw IOException("Deflater already closed", e)
            }

            if (bytesWritten > 0) {
                segment.limit += bytesWritten
                buffer.size += bytesWritten.toLong()
                bufferedSink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // A tail segment that received no bytes was added only for this pass, so it is
                // returned to the pool.
                if (segment.pos == segment.limit) {
                    buffer.head = segment.pop()
                    SegmentPool.recycle(segment)
                }
                return
            }
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            val head = source.head!!
            // The input is capped at the head segment's readable bytes; for example, 10000 bytes
            // over an 8192-byte head is fed as 8192, then 1808.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()

            deflater.setInput(head.data, head.pos, toDeflate)
            deflate(false)

            // Source bytes count as consumed only after deflate has taken them.
            source.size -= toDeflate.toLong()
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            remaining -= toDeflate.toLong()
        }
    }

    override fun flush() {
        // SYNC_FLUSH makes all input so far decodable by the reader before the buffered sink is
        // flushed.
        deflate(true)
        bufferedSink.flush()
    }

    override fun close() {
        if (closed) return

        // Each of the three steps runs even if an earlier one fails, and only the first failure is
        // rethrown.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            bufferedSink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // Set before rethrowing, so a later close returns at once.
        closed = true

        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout = bufferedSink.sink.timeout()

    override fun toString(): String = "DeflaterSink($bufferedSink)"
}

/*
 * Adapts a blocking InputStream into a Source that fills the sink Buffer's tail segment in place.
 * Each read checks the timeout, copies at most the tail's free room and raises the buffer's size,
 * so one call can return fewer bytes than asked. A read returns -1 at end of stream, and close
 * closes the stream.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import kotlin.math.min

class InputStreamSource : Source {
    private val input: InputStream
    private val timeout: Timeout

    override fun read(sink: Buffer, byteCount: Long): Long {
        var byteCount = byteCount
        var result: Int
        if (byteCount == 0L) {
            result = 0
        } else {
            if (!(byteCount >= 0L)) {
                throw IllegalArgumentException(
                    "byteCount < 0: " + byteCount
                )
            } else {
                try {
                    this.timeout.throwIfReached()
                    val tail = sink.writableSegment(1)
                    // Requests only the room left in the tail; with limit 8000 and byteCount
                    // 10000, at most 192 bytes are read.
                    val maxToCopy = min(
                        byteCount, (8192 - tail.limit).toLong()
                    ).toInt()
                    val bytesRead = this.input.read(tail.data, tail.limit, maxToCopy)
                    result = -1
                    if (bytesRead == result) {
                        result = -1
                        // An empty tail taken only for this read is unlinked and recycled, so end
                        // of stream leaves no empty segment in sink.
                        if (tail.pos == tail.limit) {
                            sink.head = tail.pop()
                            SegmentPool.recycle(tail)
                        }

                        return result.toLong()
                    } else {
                        tail.limit += bytesRead
                        result = bytesRead
                        byteCount = sink.size
                        val count = result
                        sink.size = byteCount + count.toLong()
                        return bytesRead.toLong()
                    }
                } catch (e: AssertionError) {
                    // This AssertionError becomes an IOException; other assertion errors propagate
                    // unchanged.
                    if (e.isAndroidGetsocknameError) {
                        throw IOException(e)
                    } else {
                        throw e
                    }
                }
            }
        }

        return result.toLong()
    }

    override fun timeout(): Timeout {
        return this.timeout
    }

    public override fun close() {
        this.input.close()
    }

    public override fun toString(): String {
        return "source(" + this.input + ')'
    }

    public constructor(input: InputStream, timeout: Timeout) {
        this.input = input
        this.timeout = timeout
    }
}

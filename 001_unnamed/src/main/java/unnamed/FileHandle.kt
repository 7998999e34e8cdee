/*
 * Lets several Sources read one file at their own positions while the real close is put off. The
 * handle's lock guards the closed flag and the count of open sources. closeFile is called outside
 * the lock, either by the handle's close when no source is open, or by the close of the last
 * source once the handle is closed. FileHandleSource.read fills the sink's tail segments directly
 * through readAt until byteCount bytes arrive or the file ends.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

/**
 * Reference-counted file access: the file is closed once the handle and every source opened
 * from it have been closed.
 */
abstract class FileHandle : Closeable {
    var closed = false
    /**
     * Sources opened and not yet closed; the file stays open while this is above zero.
     */
    var openStreamCount = 0
    val lock: ReentrantLock = ReentrantLock()

    @Throws(IOException::class)
    abstract fun fileSize(): Long

    /** Returns the number of bytes read, or -1 at the end of the file. */
    abstract fun readAt(
        position: Long,
        array: ByteArray,
        arrayOffset: Int,
        byteCount: Int,
    ): Int

    abstract fun closeFile()

    /**
     * A second close does nothing; while sources are still open, only the flag is set and the last
     * source's close calls closeFile.
     */
    final override fun close() {
        lock.withLock {
            if (closed) return
            closed = true
            if (openStreamCount != 0) return
        }

        closeFile()
    }

    fun newSource(position: Long): FileHandleSource {
        // The check and the increment share one lock, so a concurrent close cannot come between
        // them.
        lock.withLock {
            check(!closed) { "closed" }
            openStreamCount++
        }
        return FileHandleSource(this, position)
    }

    @Throws(IOException::class)
    fun size(): Long {
        lock.withLock {
            check(!closed) { "closed" }
        }
        return fileSize()
    }

    class FileHandleSource(
        val fileHandle: FileHandle,
        var position: Long,
    ) : Source {
        /**
         * Each source has its own flag, separate from the handle's.
         */
        var closed = false

        override fun close() {
            if (closed) return
            closed = true

            val fileHandle = this.fileHandle
            fileHandle.lock.withLock {
                // The count drops even if the handle is still open, so a later handle close can
                // finish straight away.
                fileHandle.openStreamCount--
                if (fileHandle.openStreamCount != 0 || !fileHandle.closed) return
            }

            fileHandle.closeFile()
        }

        override fun read(sink: Buffer, byteCount: Long): Long {
            check(!closed) { "closed" }
            val original = position
            require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

            val start = position
            val end = start + byteCount
            var position = start

            while (position < end) {
                val tail = sink.writableSegment(1)
                // Each pass is bounded by the bytes still wanted and the tail's free room; e.g.
                // with 100 bytes wanted and 40 free, 40 are read this pass.
                val maxBytesToRead = min(
                    end - position,
                    (Segment.SIZE - tail.limit).toLong(),
                ).toInt() // the size of the segment (Segment.SIZE) - the tailroom by the segments tail limit

                val bytesRead =
                    fileHandle.readAt(position, tail.data, tail.limit, maxBytesToRead)

                // A tail that received nothing is unlinked and recycled so the sink keeps no empty
                // segment; -1 is returned only if this call read no byte at all.
                if (bytesRead == -1) { // If a buffer was allocated for this read, be sure to release it
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop()
                        SegmentPool.recycle(tail)
                    }
                    if (original == position) return -1L
                    break
                }

                // The limit, position and sink size move together, so the buffer stays consistent
                // after each partial read.
                tail.limit += bytesRead
                position += bytesRead
                sink.size += bytesRead

            }

            val read: Long = position - original
            // The local position shadows this field, which advances only by the bytes actually
            // read; e.g. asking for 100 at position 50 with 30 left returns 30 and leaves position
            // at 80.
            this.position += read
            return read
        }

        override fun timeout(): Timeout = Timeout.NONE
    }
}

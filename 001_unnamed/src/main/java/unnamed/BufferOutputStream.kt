/*
 * Adapts a SegmentBuffer to OutputStream by passing single bytes and array ranges straight to it.
 * Flush and close do nothing, so the buffer stays usable afterwards.
 */
package unnamed

import java.io.OutputStream

class BufferOutputStream(val buffer: SegmentBuffer) : OutputStream() {
    override fun write(b: Int) {
        buffer.writeByte(b)
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        buffer.write(data, offset, byteCount)
    }

    override fun flush() {
    }

    override fun close() {
    }

    override fun toString(): String {
        return "${buffer}.outputStream()"
    }
}

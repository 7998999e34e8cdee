/*
 * Adapts a ByteBuffer to the Reader interface, with the buffer's position serving as the read
 * cursor for every method.
 */
package unnamed;

import com.github.penfeizhou.animation.io.Reader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferReader implements Reader {
    public final ByteBuffer buffer;

    /**
     * Rewinds the buffer to position 0 so reading starts at its beginning. The call goes through
     * Buffer so that it binds to the Buffer method present on all Java versions.
     */
    public ByteBufferReader(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        ((Buffer) byteBuffer).position(0);
    }

    @Override
    public int available() {
        return this.buffer.limit() - buffer.position();
    }

    @Override
    public void close() {
    }

    @Override
    public byte peek() {
        return this.buffer.get();
    }

    @Override
    public int position() {
        return this.buffer.position();
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        // ByteBuffer.get throws BufferUnderflowException when fewer than length bytes remain, so
        // the returned count is always the full length.
        this.buffer.get(bytes, offset, length);
        return length;
    }

    @Override
    public void reset() {
        ((Buffer) this.buffer).position(0);
    }

    /**
     * The new position is cut to an int; a result past the limit or below zero makes
     * Buffer.position throw IllegalArgumentException.
     */
    @Override
    public long skip(long count) {
        ((Buffer) buffer).position((int) (((long) buffer.position()) + count));
        return count;
    }

    @Override
    public InputStream toInputStream() {
        // Covers the whole backing array from index 0, ignoring the current position; array()
        // throws for buffers without an accessible backing array.
        return new ByteArrayInputStream(this.buffer.array());
    }
}

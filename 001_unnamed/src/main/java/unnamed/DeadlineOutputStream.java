/*
 * Servlet output stream that pushes bytes through a connection's content generator. Every write
 * wraps its bytes in a ByteArrayChunk and passes it to writeBuffer. writeBuffer waits, for up to
 * the connection's max idle time per wait, while the generator buffer is full, then adds the
 * content and commits the response when the buffer fills. It then waits until the chunk has been
 * drained. flush waits for the header and content buffers to empty within a single idle-time
 * deadline.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class DeadlineOutputStream extends ServletOutputBase {
    public final ContentGenerator stream;
    /**
     * Reset to false by reopen. writeBuffer checks it before writing and after every wait.
     */
    public boolean closed = false;
    public final ConnectionBase connection;
    public CharEncoder encoder;
    public String name;
    public OutputStreamWriter writer;
    public char[] charBuffer;
    public ByteArrayChunk buffer;

    public DeadlineOutputStream(ConnectionBase connection) {
        this.connection = connection;
        this.stream = connection.generator;
    }

    public final void reopen() {
        this.closed = false;
    }

    public final void writeBuffer(ByteArrayChunk buffer) throws IOException {
        if (this.closed) {
            throw new IOException("Closed");
        }
        ConnectionEndPoint ep = this.stream.endPoint;
        ConnectionEndPoint cp = this.stream.endPoint;
        if (!cp.isOpen()) {
            throw new EndOfStreamException();
        }
        // Closing the stream or losing the endpoint during any of these waits ends the write with
        // an exception.
        while (this.stream.isBufferFull()) {
            this.stream.blockForOutput(this.connection.getMaxIdleTime());
            if (this.closed) {
                throw new IOException("Closed");
            } else if (!ep.isOpen()) {
                throw new EndOfStreamException();
            }
        }
        this.stream.addContent(buffer, false);
        // A negative contentLength means the length is unknown, so the response is committed only
        // when the buffer fills. Once contentWritten reaches a known length, for example 100 of
        // 100, the else branch flushes and closes.
        if (this.stream.contentLength < 0 || this.stream.contentWritten < this.stream.contentLength) {
            if (this.stream.isBufferFull()) {
                this.connection.commitResponse(false);
            }
        } else {
            flush();
            close();
        }
        // Waits until the generator has consumed the whole chunk or the endpoint closes. This
        // means the one-byte buffer that write(int) reuses is free again before its next call.
        while (buffer.length() > 0 && cp.isOpen()) {
            this.stream.blockForOutput(this.connection.getMaxIdleTime());
        }
    }

    @Override
    public void close() {
        throw null;
    }

    @Override
    public void flush() throws IOException {
        long maxIdleTime = this.connection.getMaxIdleTime();
        ConnectionEndPoint ep = this.stream.endPoint;
        long now = System.currentTimeMillis();
        // With a max idle time of 30000 ms, the flush may wait until now plus 30000. When that
        // deadline passes, the loop ends without an exception even if bytes remain.
        long flushBy = maxIdleTime + now;
        DataBuffer header = this.stream.header;
        DataBuffer content = this.stream.content;
        boolean io = header != null && header.length() > 0;
        boolean io2 = content != null && content.length() > 0;
        if (io || io2 || this.stream.isBufferFull()) {
            this.stream.flushBuffer();
            while (now < flushBy && ((header != null && header.length() > 0) || (content != null && content.length() > 0))) {
                // If the endpoint is closed or its output is shut while bytes are still pending,
                // the flush ends with EndOfStreamException.
                if (ep.isOpen() && !ep.isOutputShutdown()) {
                    this.stream.blockForOutput(flushBy - now);
                    now = System.currentTimeMillis();
                } else {
                    throw new EndOfStreamException();
                }
            }
        }
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        writeBuffer(new ByteArrayChunk(off, len, 2, b));
    }

    @Override
    public final void write(byte[] b) throws IOException {
        writeBuffer(new ByteArrayChunk(b));
    }

    @Override
    public final void write(int b) throws IOException {
        // A single one-byte chunk is allocated on the first call and cleared on every later call.
        if (this.buffer == null) {
            this.buffer = new ByteArrayChunk(1);
        } else {
            this.buffer.clear();
        }
        this.buffer.put((byte) b);
        writeBuffer(this.buffer);
    }
}

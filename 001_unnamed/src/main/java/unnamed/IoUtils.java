/*
 * Provides shared do-nothing streams and a writer, plus helpers that close a stream without
 * throwing IOException. Each close helper accepts null and hands any IOException to LOG.ignore,
 * while other exceptions still propagate. NULL_INPUT_STREAM reports end of stream on every read,
 * and NULL_PRINT_WRITER discards everything written through its NullWriter.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Properties;

public final class IoUtils {

    public static final LogSink LOG;

    public static final int BUFFER_SIZE;

    public static final NullInputStream NULL_INPUT_STREAM;

    public static final PrintWriter NULL_PRINT_WRITER;

    static {
        Properties properties = LogProvider.properties;
        LOG = LogProvider.getLogger(IoUtils.class.getName());
        // 64 * 1024 gives 65536 bytes.
        BUFFER_SIZE = 64 * 1024;
        new NullOutputStream();
        NULL_INPUT_STREAM = new NullInputStream();
        NullWriter nullWriter = new NullWriter();
        NULL_PRINT_WRITER = new PrintWriter(nullWriter);
    }

    public static void closeInputQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOG.ignore(e);
            }
        }
    }

    public static void closeOutputQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                LOG.ignore(e);
            }
        }
    }

    /**
     * Every write, flush and close is an empty override, so nothing is kept. Because none of them
     * throws, a PrintWriter over this writer never records an error.
     */
    public static final class NullWriter extends Writer {
        @Override
        public final void close() {
        }

        @Override
        public final void flush() {
        }

        @Override
        public final void write(char[] cArr) {
        }

        @Override
        public final void write(String str) {
        }

        @Override
        public final void write(char[] cArr, int i, int i2) {
        }

        @Override
        public final void write(int i) {
        }

        @Override
        public final void write(String str, int i, int i2) {
        }
    }

    public static final class NullInputStream extends InputStream {
        @Override
        public final int read() {
            // Returning -1 at once ends any read loop on its first call with no data.
            // InputStream's bulk reads build on this method, so they also report end of stream.
            return -1;
        }
    }

    /**
     * Discards every byte, matching NullWriter for byte output.
     */
    public static final class NullOutputStream extends OutputStream {
        @Override
        public final void close() {
        }

        @Override
        public final void flush() {
        }

        @Override
        public final void write(byte[] bArr) {
        }

        @Override
        public final void write(int i) {
        }

        @Override
        public final void write(byte[] bArr, int i, int i2) {
        }
    }
}

package unnamed;

import android.text.TextUtils;

import com.github.penfeizhou.animation.io.Reader;

import java.io.IOException;

/**
 * Wraps a Reader and decodes little-endian integers from it. Bytes go into a small per-thread
 * scratch buffer and are combined low byte first. matchesFourCc reads one such int and compares
 * its four bytes with a four-character code.
 */
public final class LittleEndianReader extends DelegatingReader {
    /**
     * Each thread gets one 4-byte buffer, created on first use by ensureBytes and then reused, so
     * threads never share bytes; a value must be built before the next read on the same thread.
     */
    public static final ThreadLocal<byte[]> threadBytes = new ThreadLocal<>();

    public LittleEndianReader(Reader reader) {
        super(reader);
    }

    public static byte[] ensureBytes() {
        ThreadLocal<byte[]> threadLocal = threadBytes;
        byte[] bytes = threadLocal.get();
        if (bytes != null) {
            return bytes;
        }
        byte[] created = new byte[4];
        threadLocal.set(created);
        return created;
    }

    public final int readLittleEndian24() throws IOException {
        byte[] ensureBytes = ensureBytes();
        read(ensureBytes, 0, 3);
        // Masking with 255 drops sign extension, so bytes 0x01, 0x02, 0x03 in stream order give
        // 0x030201, which is 197121.
        return (ensureBytes[0] & 255) | ((ensureBytes[1] & 255) << 8) | ((ensureBytes[2] & 255) << 16);
    }

    public final int readLittleEndianInt() throws IOException {
        byte[] ensureBytes = ensureBytes();
        read(ensureBytes, 0, 4);
        // Shifting the fourth byte by 24 makes the int negative whenever that byte is 0x80 or
        // above.
        return (ensureBytes[0] & 255) | ((ensureBytes[1] & 255) << 8) | ((ensureBytes[2] & 255) << 16) | ((ensureBytes[3] & 255) << 24);
    }

    public final int readLittleEndianInt32() throws IOException {
        byte[] ensureBytes = ensureBytes();
        read(ensureBytes, 0, 4);
        return (ensureBytes[0] & 255) | ((ensureBytes[1] & 255) << 8) | ((ensureBytes[2] & 255) << 16) | ((ensureBytes[3] & 255) << 24);
    }

    public final boolean matchesFourCc(String str) throws IOException {
        // A null, empty or wrong-length code returns false before reading, so the stream advances
        // only for four-character codes.
        if (TextUtils.isEmpty(str) || str.length() != 4) {
            return false;
        }
        int readLittleEndianInt = readLittleEndianInt();
        for (int i = 0; i < 4; i++) {
            // Character i must equal byte i in stream order; a mismatch still leaves all four
            // bytes consumed.
            if (((readLittleEndianInt >> (i * 8)) & 255) != str.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}

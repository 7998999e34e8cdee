/*
 * Reports whether a Reader's content is an AVIF image by giving its bytes, as a ByteBuffer, to the
 * AVIF decoder's check; a read failure yields false.
 */
package unnamed;

import com.github.penfeizhou.animation.io.Reader;

import java.io.IOException;

import org.aomedia.avif.android.AvifDecoder;

public final class AvifImageChecker {

    public static boolean isAvifImage(Reader reader) {
        ByteBufferReader byteReader;
        // Reuses a reader that is already a ByteBufferReader instead of wrapping it again.
        if (reader instanceof ByteBufferReader) {
            byteReader = (ByteBufferReader) reader;
        } else {
            byteReader = new ByteBufferReader(reader);
        }
        try {
            return AvifDecoder.isAvifImage(byteReader.toByteBuffer());
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Parses a GIF section: it reads and discards the screen fields, skips the global color table when
 * one is flagged, then collects blocks until the terminator.
 */
package unnamed;

import com.github.penfeizhou.animation.gif.io.GifReader;

import java.io.IOException;
import java.util.ArrayList;

public final class GifLogicalScreenParser extends GifSection {
    public ArrayList blocks = new ArrayList();

    @Override
    public final void parse(GifReader reader) throws IOException {
        reader.peek();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.peek();
        int flags = reader.peek() & 0xFF;
        reader.peek();
        reader.peek();
        if ((flags & 0x80) != 0) {
            // Bit 0x80 flags a table of 3 * 2^((flags & 7) + 1) bytes; for example, low bits of 7
            // give 768 bytes.
            reader.skip(3L * (1 << ((flags & 0x07) + 1)));
        }
        GifBlock b;
        do {
            b = GifBlock.read(reader);
            if (b == GifBlock.TERMINATOR) {
                return;
            }
        } while (this.blocks.add(b));
    }
}

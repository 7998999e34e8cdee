package unnamed;

import com.github.penfeizhou.animation.gif.io.GifReader;

import java.io.IOException;
import java.util.ArrayList;

public final class GifLogicalScreenParser extends GifSection {
    public ArrayList blocks;

    @Override
    public final void parse(GifReader reader) throws IOException {
        reader.peek();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        reader.peek();
        reader.peek();
        reader.peek();
        reader.peek();
        GifBlock b;
        // ArrayList.add always returns true, so only the terminator ends the loop.
        do {
            b = GifBlock.read(reader);
            if (b == GifBlock.TERMINATOR) {
                return;
            }
        } while (this.blocks.add(b));
    }
}

/*
 * Parses an acTL PNG chunk: readChunk consumes two integers from the stream in order and keeps
 * only the second as numPlays.
 */
package unnamed;

import java.io.IOException;

public final class AnimationControlChunk extends PngChunk {
    public static final int CHUNK_TYPE_ACTL = PngChunk.fourCCToInt("acTL");
    public int numPlays;

    @Override
    public final void readChunk(PngStreamReader reader) throws IOException {
        // The first value is skipped
        reader.readInt();
        this.numPlays = reader.readInt();
    }
}

/*
 * RIFF chunk type that holds the four-character code "VP8 ", including its trailing space, as an
 * int.
 */
package unnamed;

public final class VP8Chunk extends RiffChunk {
    public static final int VP8_FOURCC = RiffChunk.fourCcToInt("VP8 ");
}

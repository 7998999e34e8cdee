/*
 * RIFF chunk type whose constant holds the four-character code computed from "VP8L".
 */
package unnamed;

public final class Vp8lChunk extends RiffChunk {
   public static final int vp8lFourCc = RiffChunk.fourCcOf("VP8L");
}

/*
 * Decoder score function: names starting with the checked prefix score 1, all others score 0.
 */
package unnamed;

public final class GoogleCodecSorter implements CodecSelector.ScoreFunction {
    @Override
    public final int score(Object decoderInfo) {
        return ((CodecInfo) decoderInfo).name.startsWith("OMX.google") ? 1 : 0;
    }
}

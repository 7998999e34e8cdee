/*
 * Generic contract that decodes a KA0 input and a float into a value, failing with HA0.
 */
package unnamed;

public interface FrameDecoder<V> {
    V decodeFrame(KA0 input, float f) throws HA0;
}

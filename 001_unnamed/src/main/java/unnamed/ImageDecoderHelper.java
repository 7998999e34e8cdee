/*
 * Switches an ImageDecoder to MEMORY_POLICY_LOW_RAM so decoding favors lower memory use.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class ImageDecoderHelper {
    public static void applyLowMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}

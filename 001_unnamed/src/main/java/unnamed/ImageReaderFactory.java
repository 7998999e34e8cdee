/*
 * Creates an ImageReader of the requested size with a fixed format, a maximum of 7 images and
 * fixed usage flags.
 */
package unnamed;

import android.media.ImageReader;

public final class ImageReaderFactory {
    public static ImageReader createImageReader(int width, int height) {
        return ImageReader.newInstance(
                width,
                height,
                0x22,
                7,
                256L
        );
    }
}

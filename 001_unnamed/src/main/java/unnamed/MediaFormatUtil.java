/*
 * Helpers that copy values into a MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public final class MediaFormatUtil {
    public static void setCodecSpecificData(MediaFormat mediaFormat, List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            // Each array is wrapped, not copied, and stored under a key built from "csd-" and its
            // list index.
            mediaFormat.setByteBuffer(StringUtils.withPrefix(i, "csd-"), ByteBuffer.wrap(list.get(i)));
        }
    }

    public static void setIntegerIfSet(MediaFormat mediaFormat, String str, int i) {
        // A value of -1 means unset and leaves the key absent.
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }
}

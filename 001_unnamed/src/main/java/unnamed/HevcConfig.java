/*
 * Parses an HEVC decoder configuration record from an f91 buffer in two passes over its NAL unit
 * arrays. The first pass sums the unit sizes so that one output buffer can be allocated. The
 * second pass copies each unit into that buffer behind four bytes taken from fW0.a. The first unit
 * of each type-33 array (the sequence parameter set) is decoded with fW0.c for the picture fields,
 * and index errors are rethrown through k91.a.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final List<byte[]> initData;
    public final int nalLengthSize;
    public final float pixelAspectRatio;
    public final String codecs;
    public final int width;
    public final int height;
    public final int maxNumReorderFrames;

    public HevcConfig(List initData, int nalLengthSize, float pixelAspectRatio, String codecs, int width, int height,
            int maxNumReorderFrames) {
        this.initData = initData;
        this.nalLengthSize = nalLengthSize;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
        this.maxNumReorderFrames = maxNumReorderFrames;
    }

    public static HevcConfig parse(f91 data) throws k91 {
        try {
            // The record's fixed header fields fill the first 21 bytes. The byte after them holds
            // the NAL length size minus one in its low two bits, so 0x0F gives 3 and a length size
            // of 4.
            data.F(21);
            int lengthSizeMinusOne = data.t() & 3;
            int numArrays = data.t();
            // This position is saved so that the second pass can reread the same arrays with E.
            int startPosition = data.b;
            int totalSize = 0;
            // The first pass only measures. Each unit adds its size plus 4 for the prefix, so
            // units of 24 and 30 bytes give a total of 62.
            for (int arrayIndex = 0; arrayIndex < numArrays; arrayIndex++) {
                data.F(1);
                int count = data.y();
                for (int nalIndex = 0; nalIndex < count; nalIndex++) {
                    int nalSize = data.y();
                    totalSize += nalSize + 4;
                    data.F(nalSize);
                }
            }
            data.E(startPosition);
            byte[] nalBytes = new byte[totalSize];
            // These are the values used when no type-33 unit is present: -1 for the dimensions and
            // reorder frames, and 1.0 for the aspect ratio.
            int width = -1;
            int height = -1;
            int maxNumReorderFrames = -1;
            float pixelAspectRatio = 1.0F;
            String codecs = null;
            int offset = 0;
            for (int arrayIdx = 0; arrayIdx < numArrays; arrayIdx++) {
                // The low six bits of each array's first byte give the NAL unit type.
                int nalType = data.t() & 0x3f;
                int count = data.y();
                for (int nalIdx = 0; nalIdx < count; nalIdx++) {
                    int nalSize = data.y();
                    System.arraycopy(fW0.a, 0, nalBytes, offset, 4);
                    offset += 4;
                    System.arraycopy(data.a, data.b, nalBytes, offset, nalSize);
                    // Only the first unit of an array is decoded. If several arrays have type 33,
                    // each later one overwrites the earlier values.
                    if (nalType == 33 && nalIdx == 0) {
                        fW0.a sps = fW0.c(offset, offset + nalSize, nalBytes);
                        width = sps.j;
                        height = sps.k;
                        maxNumReorderFrames = sps.l;
                        pixelAspectRatio = sps.i;
                        codecs = mD.a(sps.a, sps.b, sps.c, sps.d, sps.e, sps.f);
                    }
                    offset += nalSize;
                    data.F(nalSize);
                }
            }
            // A record without units yields an empty list; otherwise all units share one byte
            // array.
            List list = totalSize == 0 ? Collections.EMPTY_LIST : Collections.singletonList(nalBytes);
            return new HevcConfig(list, lengthSizeMinusOne + 1, pixelAspectRatio, codecs, width, height,
                    maxNumReorderFrames);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw k91.a("Error parsing HEVC config", e);
        }
    }
}

/*
 * Fills weights at class load, one row of eight floats for each of the 2787 entries in
 * BitPatternTable.patterns. Each pattern is read from its lowest bit upward, and its first run
 * lands in the last column.
 */
package unnamed;

import java.lang.reflect.Array;

public final class BitCountTable {
    public static final float[][] weights;

    // Decodes each packed pattern into eight run lengths of equal bits, scaled by 1/17.
    static {
        int[] iArr = new int[2];
        iArr[0] = 2787;
        iArr[1] = 8;
        weights = (float[][]) Array.newInstance(float.class, iArr);
        for (int i = 0; i < 2787; i++) {
            int bits = BitPatternTable.patterns[i];
            int i2 = bits & 1;
            for (int i3 = 0; i3 < 8; i3++) {
                float f = 0.0f;
                int bit;
                while (true) {
                    // The shift keeps the sign, so each run must end on a bit change. A
                    // nonnegative pattern whose remaining bits are all zeros would keep this loop
                    // running.
                    bit = bits & 1;
                    if (bit != i2) {
                        break;
                    }
                    f += 1.0f;
                    bits >>= 1;
                }
                float[][] fArr = weights;
                // Example: low bits 0,1,1,0 give runs of 1 and then 2, so column 7 gets 1/17 and
                // column 6 gets 2/17.
                fArr[i][7 - i3] = f / 17.0f;
                i2 = bit;
            }
        }
    }
}

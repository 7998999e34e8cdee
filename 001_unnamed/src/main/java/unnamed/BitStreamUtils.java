/*
 * Static helpers over an e91 reader. readVariableBits combines up to three fields of growing
 * width, each read only when the one before it hit its all-ones maximum. skipPredictions uses it
 * for an entry count. skipFrameFlags and skipPredictions return nothing and only make calls on
 * data.
 */
package unnamed;

public final class BitStreamUtils
{
    // Reads a value in up to three escalating widths; each wider field is read only when the previous one is all ones.
    public static int readVariableBits(final e91 data, final int firstBits, final int secondBits, final int thirdBits) {
        // Each width must be at most 31, so that 1 << width stays positive.
        Fg.a(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
        final int firstMax = (1 << firstBits) - 1;
        final int secondMax = (1 << secondBits) - 1;
        Gy0.a(Gy0.a(firstMax, secondMax), 1 << thirdBits);
        // -1 is returned whenever data.b() is below the width about to be read.
        if (data.b() < firstBits) {
            return -1;
        }
        int value = data.g(firstBits);
        if (value == firstMax) {
            if (data.b() < secondBits) {
                return -1;
            }
            final int second = data.g(secondBits);
            value += second;
            if (second == secondMax) {
                if (data.b() < thirdBits) {
                    return -1;
                }
                // With widths 5, 8 and 16, a first field of 31 and a second of 255 give 286 plus
                // the third field, while 31 and 10 give 41.
                return data.g(thirdBits) + value;
            }
        }
        return value;
    }

    public static void skipFrameFlags(final e91 data) {
        data.o(3);
        data.o(8);
        // Both flags are taken before the optional 5-bit and 6-bit calls.
        final boolean f = data.f();
        final boolean f2 = data.f();
        if (f) {
            data.o(5);
        }
        if (f2) {
            data.o(6);
        }
    }

    public static void skipPredictions(final e91 data) {
        final int type = data.g(2);
        int valueBits = 6;
        if (type == 0) {
            data.o(6);
            return;
        }
        int indexBits = 5;
        // A -1 from readVariableBits makes count 0, so no entries follow; for type 1 each entry is
        // 7 bits, and type 3 reads only this count.
        final int count = readVariableBits(data, 5, 8, 16) + 1;
        if (type == 1) {
            data.o(count * 7);
            return;
        }
        if (type == 2) {
            final boolean precise = data.f();
            final int scale;
            // The precise flag picks scale 1 with 7-bit indices and 8-bit values; otherwise scale
            // is 5 with 5-bit indices and 6-bit values, so a value field of 36 gives 180.
            if (precise) {
                scale = 1;
            }
            else {
                scale = 5;
            }
            if (precise) {
                indexBits = 7;
            }
            if (precise) {
                valueBits = 8;
            }
            for (int i = 0; i < count; ++i) {
                int value;
                if (data.f()) {
                    data.o(7);
                    value = 0;
                }
                else {
                    if (data.g(2) == 3 && data.g(indexBits) * scale != 0) {
                        data.n();
                    }
                    value = data.g(valueBits) * scale;
                    if (value != 0 && value != 180) {
                        data.n();
                    }
                    data.n();
                }
                // A value other than 0 or 180 is followed by a flag that, when set, advances i and
                // so uses up the next entry's turn.
                if (value != 0 && value != 180 && data.f()) {
                    ++i;
                }
            }
        }
    }

    public static final class BitRecord {
        public int count;
        public long value;
        public int width;
    }
}

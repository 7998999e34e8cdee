/*
 * Reads variable-length integers whose byte count is given by the position of the first set bit in
 * the first byte. The state field lets a read resume: if reading the remaining bytes throws, state
 * stays 1, and the next call reuses the saved first byte and length.
 */
package unnamed;

public final class VarintReader {
    public static final long[] LENGTH_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer = new byte[8];
    public int length;
    public int state;

    public static long assembleVarint(byte[] varintBytes, int varintLength, boolean removeLengthMask) {
        // Big-endian assembly; e.g. bytes 0x40 0x02 with length 2 and removal on: mask 64 clears
        // the marker bit, giving 0 and then 0x0002 = 2.
        long value = varintBytes[0] & 255;
        if (removeLengthMask) {
            value &= ~LENGTH_MASKS[varintLength - 1];
        }
        for (int i = 1; i < varintLength; i++) {
            value = (value << 8) | (varintBytes[i] & 255);
        }
        return value;
    }

    public final long readVarint(ByteInput input, boolean inputShouldBeEvictable, boolean allowLengthMask, int maxLength) {
        int currentState = this.state;
        byte[] scratch = this.buffer;
        if (currentState == 0) {
            if (!input.readFullyOrEnd(scratch, 0, 1, inputShouldBeEvictable)) {
                // Returns -1 when readFullyOrEnd reports that no byte was read.
                return -1L;
            }
            int firstByte = scratch[0] & 255;
            // the position of the first set bit gives the varint length
            int maskIndex = 0;
            while (true) {
                if (maskIndex >= 8) {
                    maskIndex = -1;
                    break;
                } else if (((1 << (7 - maskIndex)) & firstByte) != 0) {
                    maskIndex++;
                    break;
                } else {
                    maskIndex++;
                }
            }
            this.length = maskIndex;
            if (maskIndex == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.state = 1;
        }
        int varintLength = this.length;
        // Too long for the caller's limit: resets state and returns -2 after consuming only the
        // first byte.
        if (varintLength > maxLength) {
            this.state = 0;
            return -2L;
        }
        if (varintLength != 1) {
            input.readFully(scratch, 1, varintLength - 1);
        }
        this.state = 0;
        return assembleVarint(scratch, this.length, allowLengthMask);
    }

}

/*
 * Reader state is a byte index plus a bit index (0 to 7, counted from the most significant bit)
 * into buffer, bounded by limit. Each step onto a new byte checks isEmulationPreventionByte and
 * steps over a 0x03 that follows two zero bytes, so callers see the payload without those bytes.
 * Reads and skips end with checkInvariants, which fails once the position runs past limit.
 */
package unnamed;

/**
 * Reads bits and Exp-Golomb codes from a byte buffer, skipping emulation prevention bytes (0x00 0x00 0x03).
 */
public final class ExpGolombReader {
    public int bitOffset;
    public byte[] buffer;
    public int byteOffset;
    public int limit;

    public ExpGolombReader(byte[] bArr, int i, int i2) {
        this.buffer = bArr;
        this.byteOffset = i;
        this.limit = i2;
        this.bitOffset = 0;
        checkInvariants();
    }

    /**
     * Valid positions are 0 <= byteOffset < limit, or byteOffset == limit with bitOffset 0,
     * meaning everything is consumed.
     */
    public final void checkInvariants() {
        int i = this.byteOffset;
        boolean z = false;
        if (i >= 0 && (i < this.limit || (i == this.limit && this.bitOffset == 0))) {
            z = true;
        }
        StateChecks.checkState(z);
    }

    /**
     * Dry run of skipBits that leaves the position untouched. Example: at byte 0, bit 6, skipping
     * 5 bits gives byte 1, bit 3; each emulation byte passed on the way pushes the target one byte
     * further.
     */
    public final boolean canSkipBits(int i) {
        int i2 = this.byteOffset;
        int i3 = i / 8;
        int i4 = i2 + i3;
        int i5 = (i - (i3 * 8)) + this.bitOffset;
        if (i5 > 7) {
            i4++;
            i5 -= 8;
        }
        int i6 = i2 + 1;
        while (i6 <= i4 && i4 < this.limit) {
            if (isEmulationPreventionByte(i6)) {
                i4++;
                // After a 0x03 at i6 the next one cannot come before i6 + 3, since it needs two
                // zero bytes in front, so the scan jumps three bytes.
                i6 += 2;
            }
            i6++;
        }
        int i7 = this.limit;
        return i4 < i7 || (i4 == i7 && i5 == 0);
    }

    /**
     * Checks, without moving, that a whole Exp-Golomb code fits: it counts leading zero bits n,
     * restores the position, then asks canSkipBits for 2n + 1 bits. Zeros all the way to limit
     * give false; 001 followed by two more bits needs 5 bits.
     */
    public final boolean isMoreDataAvailable() {
        int i = 0;
        int i2 = this.byteOffset;
        int i3 = this.bitOffset;
        int i4 = 0;
        while (this.byteOffset < this.limit && !readBit()) {
            i4++;
        }
        boolean z = this.byteOffset == this.limit;
        this.byteOffset = i2;
        this.bitOffset = i3;
        if (!z && canSkipBits((i4 * 2) + 1)) {
            i = 1;
        }
        return i != 0;
    }

    public final boolean readBit() {
        // 128 >> bitOffset masks the current bit, most significant first.
        boolean z = (this.buffer[this.byteOffset] & (128 >> this.bitOffset)) != 0;
        skipBit();
        return z;
    }

    /**
     * Reads i bits (1 to 32) most significant first. Example: at bit 4, reading 8 shifts the whole
     * byte left by 4, moves on, then ORs in the top 4 bits of the next byte; the final mask drops
     * the 4 bits already consumed.
     */
    public final int readBits(int i) {
        int i2;
        int i3 = this.bitOffset + i;
        this.bitOffset = i3;
        int i4 = 0;
        while (true) {
            i2 = this.bitOffset;
            if (i2 <= 8) {
                break;
            }
            this.bitOffset = i2 - 8;
            byte[] bArr = this.buffer;
            int i5 = this.byteOffset;
            i4 |= (bArr[i5] & 255) << this.bitOffset;
            this.byteOffset = i5 + (isEmulationPreventionByte(i5 + 1) ? 2 : 1);
        }
        byte[] bArr2 = this.buffer;
        int i6 = this.byteOffset;
        int i7 = ((bArr2[i6] & 255) >> (8 - i2)) | i4;
        // Landing exactly on a byte end moves to the next byte now so bitOffset stays within 0 to
        // 7.
        if (i2 == 8) {
            this.bitOffset = 0;
            this.byteOffset = i6 + (isEmulationPreventionByte(i6 + 1) ? 2 : 1);
        }
        checkInvariants();
        return i7 & (-1 >>> (32 - i));
    }

    /**
     * Value is 2^n - 1 plus the n bits after the first 1, where n counts leading zeros: 00101
     * gives n = 2 and 3 + 1 = 4.
     */
    public final int readUnsignedExpGolomb() {
        int i = 0;
        while (!readBit()) {
            i++;
        }
        return ((1 << i) - 1) + (i > 0 ? readBits(i) : 0);
    }

    public final int readSignedExpGolomb() {
        int readUnsignedExpGolomb = readUnsignedExpGolomb();
        // Odd codes map to positive, even to negative: 0 to 0, 1 to 1, 2 to -1, 3 to 2, 4 to -2.
        return ((readUnsignedExpGolomb % 2 == 0 ? -1 : 1) * ((readUnsignedExpGolomb + 1) / 2));
    }

    /**
     * True when index i, within [2, limit), holds 0x03 after two zero bytes.
     */
    public final boolean isEmulationPreventionByte(int i) {
        if (2 <= i && i < this.limit) {
            byte[] bArr = this.buffer;
            if (bArr[i] == 3 && bArr[i - 2] == 0 && bArr[i - 1] == 0) {
                return true;
            }
        }
        return false;
    }

    public final void skipBit() {
        int i = this.bitOffset + 1;
        this.bitOffset = i;
        if (i == 8) {
            this.bitOffset = 0;
            int i2 = this.byteOffset;
            this.byteOffset = i2 + (isEmulationPreventionByte(i2 + 1) ? 2 : 1);
        }
        checkInvariants();
    }

    /**
     * Same arithmetic as canSkipBits but committed; the loop bound rises with each emulation byte
     * found, so bytes past the first target are also checked.
     */
    public final void skipBits(int i) {
        int start = this.byteOffset;
        int i2 = i / 8;
        int i3 = this.byteOffset + i2;
        this.byteOffset = i3;
        this.bitOffset += i - (i2 * 8);
        if (this.bitOffset > 7) {
            this.byteOffset = i3 + 1;
            this.bitOffset -= 8;
        }
        int i4 = start + 1;
        while (i4 <= this.byteOffset) {
            if (isEmulationPreventionByte(i4)) {
                this.byteOffset++;
                i4 += 2;
            }
            i4++;
        }
        checkInvariants();
    }
}

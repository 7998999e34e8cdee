/*
 * Holds state for reading system clock reference values from program stream pack headers: first
 * and last values, an offset, a timestamp adjuster and a scratch reader. The time fields start at
 * an unset sentinel, which is the same value readScrValue returns on failure.
 */
package unnamed;

public final class PsScrReader {
    public boolean dataRead;
    public boolean scrFound;
    public boolean firstTimestampFound;
    public final TimestampAdjuster timestampAdjuster;
    public long firstScrUs;
    public long lastScrUs;
    public long scrOffsetUs;
    public final ByteReader buffer;

    public PsScrReader() {
        timestampAdjuster = new TimestampAdjuster(0L);
        firstScrUs = -9223372036854775807L;
        lastScrUs = -9223372036854775807L;
        scrOffsetUs = -9223372036854775807L;
        dataRead = false;
        scrFound = false;
        firstTimestampFound = false;
        buffer = new ByteReader();
    }

    public static int readInt(int position, byte[] data) {
        // Reads four bytes as a big-endian int; each byte is masked with 255 so a negative byte
        // cannot sign-extend into the upper bits, and position + 3 must lie inside the array.
        return (data[position] & 255) << 24 | (data[position + 1] & 255) << 16 | (data[position + 2] & 255) << 8 | data[position + 3] & 255;
    }

    public static long readScrValue(ByteReader reader) {
        int startOffset = reader.position;
        // With fewer than 9 readable bytes it returns the unset sentinel and leaves the reader
        // untouched.
        if (reader.bytesLeft() < 9) return -9223372036854775807L;
        byte[] scrBytes = new byte[9];
        reader.readBytes(0, scrBytes.length, scrBytes);
        // The reader is rewound to its start offset, so this is a peek and the caller's position
        // stays the same.
        reader.setPosition(startOffset);
        // Check the marker bits of the pack header SCR field
        if ((scrBytes[0] & 196) != 68 || (scrBytes[2] & 4) != 4 || (scrBytes[4] & 4) != 4 || (scrBytes[5] & 1) != 1 || (scrBytes[8] & 3) != 3) return -9223372036854775807L;
        // Rebuilds the value from bit fields spread over bytes 0 to 4 and skips the marker bits;
        // bytes 5 to 8 are only checked and do not feed the value.
        long scrValue = (long) (scrBytes[0] & 3) << 28 | (long) ((scrBytes[0] & 56) >> 3) << 30 | (long) (scrBytes[1] & 255) << 20 | (long) ((scrBytes[2] & 248) >> 3) << 15 | (long) (scrBytes[2] & 3) << 13 | (long) (scrBytes[3] & 255) << 5 | (long) ((scrBytes[4] & 248) >> 3);
        return scrValue;
    }

    public final void finishRead(ExtractorInput extractorInput) {
        byte[] empty = ArrayUtil2.EMPTY_BYTES;
        // Empties the scratch reader and resets the input's peek position, so later peeks start
        // again from the current read position.
        buffer.reset(empty.length, empty);
        dataRead = true;
        extractorInput.resetPeekPosition();
    }
}

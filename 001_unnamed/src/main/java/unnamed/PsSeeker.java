/*
 * Finds seek positions by timestamp. PsSeekTimestampReader peeks a window of bytes, walks pack
 * headers, reads and adjusts each pack's SCR value, and compares it with the target. It then tells
 * the BinarySearchSeeker base whether the target lies before, inside or after the window.
 * readBigEndianInt supplies the 4-byte start-code reads, and release empties the reused buffer.
 */
package unnamed;

public final class PsSeeker extends BinarySearchSeeker {

    /**
     * Reads bytes i to i + 3 as one big-endian int: 0x00 0x00 0x01 0x02 gives 258. i + 3 must lie
     * inside the array.
     */
    public static int readBigEndianInt(int i, byte[] bArr) {
        return (bArr[i + 3] & 255) | ((bArr[i + 2] & 255) << 8) | ((bArr[i] & 255) << 24) | ((bArr[i + 1] & 255) << 16);
    }

    public PsSeeker(BinarySearchSeeker.TimestampMapper timestampMapper, BinarySearchSeeker.Searcher searcher, long j, long j2, long j3, long j4, long j5, int i) {
        super(timestampMapper, searcher, j, j2, j3, j4, j5, i);
    }

    public static final class PsSeekTimestampReader implements BinarySearchSeeker.Searcher {

        public final PtsAdjuster timestampAdjuster;

        public final ByteReader packetBuffer;

        public PsSeekTimestampReader(PtsAdjuster ptsAdjuster) {
            this.timestampAdjuster = ptsAdjuster;
            packetBuffer = new ByteReader();
        }

        @Override
        public final void release() {
            byte[] bArr = ArrayUtil2.EMPTY_BYTE_ARRAY;
            ByteReader buffer = packetBuffer;
            buffer.getClass();
            // Swaps in an empty array so the last window's bytes are no longer held.
            buffer.resetData(bArr.length, bArr);
        }

        @Override
        public final BinarySearchSeeker.SearchResult searchSegment(SeekInput input, long j) {
            long position = input.getPosition();
            // The window is at most 20000 bytes and never runs past the input's length.
            int bytesToSearch = (int) Math.min(20000L, input.getLength() - position);
            ByteReader buffer = packetBuffer;
            buffer.resetToSize(bytesToSearch);
            input.peekFully(0, bytesToSearch, buffer.data);
            int endOfLastPacketPosition = -1;
            int lastScrPosition = -1;
            // -9223372036854775807 means no timestamp, both in this variable and in returned
            // results.
            long lastScrTimeUs = -9223372036854775807L;
            while (buffer.bytesLeft() >= 4) {
                // On any other word, the scan moves one byte and tries again, so packs are found
                // even after stray bytes.
                if (PsSeeker.readBigEndianInt(buffer.position, buffer.data) != 442) {
                    buffer.skipBytes(1);
                    continue;
                }
                buffer.skipBytes(4);
                long scrValue = PsScrReader.readScrValue(buffer);
                if (scrValue != -9223372036854775807L) {
                    long timestamp = timestampAdjuster.adjustTimestamp(scrValue);
                    // If no earlier timestamp was kept, result -1 carries this timestamp and the
                    // window start. Otherwise result 0 points at where the previous SCR was read.
                    if (timestamp > j) {
                        if (lastScrTimeUs == -9223372036854775807L) {
                            return new BinarySearchSeeker.SearchResult(-1, timestamp, position);
                        }
                        return new BinarySearchSeeker.SearchResult(0, -9223372036854775807L, position + lastScrPosition);
                    }
                    // A timestamp within 100000 below the target is close enough. With target
                    // 1000000, a timestamp of 950000 stops here with result 0 at the current
                    // position, while 850000 is kept and scanning goes on.
                    if (timestamp + 100000L > j) {
                        return new BinarySearchSeeker.SearchResult(0, -9223372036854775807L, position + buffer.position);
                    }
                    lastScrPosition = buffer.position;
                    lastScrTimeUs = timestamp;
                }
                int limit = buffer.limit;
                // Skip the rest of the pack: stuffing, optional system header and PES packets
                skipPack:
                {
                    if (buffer.bytesLeft() < 10) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(9);
                        // Only the low three bits give the stuffing length: 0xFA gives 2.
                        int stuffingLength = buffer.readUnsignedByte() & 7;
                        if (buffer.bytesLeft() < stuffingLength) {
                            buffer.setPosition(limit);
                        } else {
                            buffer.skipBytes(stuffingLength);
                            if (buffer.bytesLeft() >= 4) {
                                // A 443 word starts a block whose 2-byte length is skipped. If
                                // that block is truncated, the position jumps to the limit.
                                if (PsSeeker.readBigEndianInt(buffer.position, buffer.data) == 443) {
                                    buffer.skipBytes(4);
                                    int systemHeaderLength = buffer.readUnsignedShort();
                                    if (buffer.bytesLeft() < systemHeaderLength) {
                                        buffer.setPosition(limit);
                                        break skipPack;
                                    }
                                    buffer.skipBytes(systemHeaderLength);
                                }
                                while (buffer.bytesLeft() >= 4) {
                                    int nextStartCode = PsSeeker.readBigEndianInt(buffer.position, buffer.data);
                                    // The loop stops at a 442 or 441 word, or at any word that
                                    // does not begin 00 00 01. Each other packet is skipped by its
                                    // 2-byte length, clamped to the limit.
                                    if (nextStartCode == 442 || nextStartCode == 441 || (nextStartCode >>> 8) != 1) {
                                        break;
                                    }
                                    buffer.skipBytes(4);
                                    if (buffer.bytesLeft() < 2) {
                                        buffer.setPosition(limit);
                                        break;
                                    }
                                    int packetLength = buffer.readUnsignedShort();
                                    buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                                }
                            } else {
                                buffer.setPosition(limit);
                            }
                        }
                    }
                }
                endOfLastPacketPosition = buffer.position;
            }
            // Reaching this point means every timestamp found lay at least 100000 below the
            // target. Result -2 returns the last one with the end of the last pack; with no
            // timestamp at all, NONE is returned.
            if (lastScrTimeUs != -9223372036854775807L) {
                return new BinarySearchSeeker.SearchResult(-2, lastScrTimeUs, position + endOfLastPacketPosition);
            }
            return BinarySearchSeeker.SearchResult.NONE;
        }
    }
}

/*
 * Binary-search seek map whose searcher finds sync frames in a byte stream. For each probe, the
 * searcher finds the first sync frame at or after the current position and skips past it. It then
 * finds the next sync frame and builds a result from both frame positions, their peek positions
 * and the target. To find a frame, it peeks a two-byte marker and then a full header, and on a
 * miss it advances the input one byte. It returns the position held in the shared SyncState.
 */
package unnamed;

public final class BinarySearchSeekMap extends BinarySearchSeeker {
    public BinarySearchSeekMap(BinarySearchSeeker.TimestampMapper timestampMapper, BinarySearchSeeker.Searcher searcher, long durationUs, long floorTimePosition, long totalDuration, long totalFileSize, long minimumSearchRange, int bandwidthWindowSize) {
        super(timestampMapper, searcher, durationUs, floorTimePosition, totalDuration, totalFileSize, minimumSearchRange, bandwidthWindowSize);
    }

    /**
     * One SyncState is created here and reused by every probe and every scan step.
     */
    public static final class SyncSearchFactory implements BinarySearchSeeker.Searcher {
        public final StreamInfo streamInfo;
        public final int syncCode;
        public final SyncFrameUtil.SyncState tempState;

        public SyncSearchFactory(StreamInfo streamInfo, int syncCode) {
            this.streamInfo = streamInfo;
            this.syncCode = syncCode;
            this.tempState = new SyncFrameUtil.SyncState();
        }

        /**
         * Example with target 500: frames at 400 and 700 give type 0 with the first frame's peek
         * position. Frames at 400 and 480 give type -2 with 480 and its peek position. A first
         * frame at 600 gives type -1 with 600 and the starting read position.
         */
        @Override
        public final BinarySearchSeeker.SearchResult searchSegment(ExtractorInput extractorInput, long target) {
            long position = extractorInput.getPosition();
            long frame = findNextSync(extractorInput);
            long peekPosition = extractorInput.getPeekPosition();
            // Skips 6 bytes or the first frame size, whichever is larger, so the second search
            // starts beyond the frame just found.
            extractorInput.skipFully(Math.max(6, this.streamInfo.firstFrameSize));
            long nextFrame = findNextSync(extractorInput);
            long nextPeekPosition = extractorInput.getPeekPosition();
            if (frame <= target && nextFrame > target) {
                return new BinarySearchSeeker.SearchResult(0, -9223372036854775807L, peekPosition);
            }
            if (nextFrame <= target) {
                return new BinarySearchSeeker.SearchResult(-2, nextFrame, nextPeekPosition);
            }
            return new BinarySearchSeeker.SearchResult(-1, frame, position);
        }

        // Moves the peek position to the next sync frame, or to the end of the input if none is left.
        public final long findNextSync(ExtractorInput extractorInput) {
            SyncFrameUtil.SyncState state;
            StreamInfo info;
            while (true) {
                long peekPosition = extractorInput.getPeekPosition();
                // The scan stops within 6 bytes of the end, so the two-byte marker peek below
                // always has room.
                long limit = extractorInput.getLength() - 6L;
                state = this.tempState;
                info = this.streamInfo;
                if (peekPosition >= limit) {
                    break;
                }
                long frameStart = extractorInput.getPeekPosition();
                byte[] header = new byte[2];
                int i = 0;
                extractorInput.peekFully(0, 2, header);
                // Reads the marker as a big-endian 16-bit value; for example, bytes 0x12 and 0x34
                // give 0x1234.
                int marker = (header[0] & 0xff) << 8 | header[1] & 0xff;
                int code = this.syncCode;
                if (marker == code) {
                    // Peeks up to 14 more bytes into a 16-byte header. A short peek at the end of
                    // input only lowers the limit that is checked.
                    ByteReader byteReader = new ByteReader(16);
                    System.arraycopy(header, 0, byteReader.data, 0, 2);
                    byte[] data = byteReader.data;
                    int read;
                    for (; i < 14; i += read) {
                        read = (int) Math.min(14 - i, extractorInput.getLength() - extractorInput.getPeekPosition());
                        if (read <= 0) {
                            break;
                        }
                        extractorInput.peekFully(2 + i, read, data);
                    }
                    byteReader.setLimit(i);
                    // Peeking is reset and the read position is moved to the candidate frame's
                    // start, so on a match the input sits on that frame.
                    extractorInput.resetPeekPosition();
                    extractorInput.skipFully((int) (frameStart - extractorInput.getPosition()));
                    i = SyncFrameUtil.isSyncFrame(byteReader, info, code, state) ? 1 : 0;
                } else {
                    extractorInput.resetPeekPosition();
                    extractorInput.skipFully((int) (frameStart - extractorInput.getPosition()));
                }
                if (i != 0) {
                    break;
                }
                // On a miss, the input advances one byte and the scan repeats from there.
                extractorInput.skipFully(1);
            }
            // When no frame is left, the rest of the input is skipped and the stream's end
            // position is returned instead of a frame position.
            if (extractorInput.getPeekPosition() >= extractorInput.getLength() - 6L) {
                extractorInput.skipFully((int) (extractorInput.getLength() - extractorInput.getPeekPosition()));
                return info.endPosition;
            }
            // On a match, the result is the position held in the shared SyncState that was passed
            // to isSyncFrame.
            return state.position;
        }
    }
}

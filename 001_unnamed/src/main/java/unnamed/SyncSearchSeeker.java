package unnamed;

/**
 * {@link BinarySearchSeeker} whose seek points are frames found by their sync marker.
 */
public final class SyncSearchSeeker extends BinarySearchSeeker {

  public SyncSearchSeeker(
      SeekTimestampConverter seekTimestampConverter,
      TimestampSearcher timestampSearcher,
      long durationUs,
      long dataStartPosition,
      long dataEndPosition,
      long approxBytesPerFrame,
      long firstFramePosition,
      int minimumSearchRange) {
    super(
        seekTimestampConverter,
        timestampSearcher,
        durationUs,
        dataStartPosition,
        dataEndPosition,
        approxBytesPerFrame,
        firstFramePosition,
        minimumSearchRange);
  }

  /**
   * Searches for sync markers in the input stream.
   */
  public static final class SyncMarkerSearcher implements TimestampSearcher {

    public final FlacStreamInfo streamInfo;
    public final int syncMarker;
    public final FrameHeaderParser.HeaderResult frameReader;

    public SyncMarkerSearcher(FlacStreamInfo streamInfo, int syncMarker) {
      this.streamInfo = streamInfo;
      this.syncMarker = syncMarker;
      frameReader = new FrameHeaderParser.HeaderResult();
    }

    /**
     * Peeks the frame at the current position and the frame after it, then compares both sample
     * indices against the target. The returned position depends on the outcome: the current
     * frame's start, the next frame's start, or the original read position.
     */
    @Override
    public final SearchResult searchForTimestamp(ExtractorInput input, long targetSampleIndex) {
      // Find the sample index of the current frame.
      long start = input.getPosition();
      long sampleIndexAtPosition = findSyncPosition(input);
      // After a successful search the peek position has been reset to the header start, so this is
      // the frame's start. If no frame was found, it is the input length.
      long endPosition = input.getPeekPosition();

      // Find the sample index of the frame after.
      input.advancePeekPosition(Math.max(6, streamInfo.minFrameSize));
      long nextSampleIndexAtPosition = findSyncPosition(input);
      long nextEndPosition = input.getPeekPosition();

      if (sampleIndexAtPosition <= targetSampleIndex
          && nextSampleIndexAtPosition > targetSampleIndex) {
        // Target time is contained in the current frame. Resume reading from start of the frame.
        return new SearchResult(
            0,
            -9223372036854775807L,
            /* result position = */ endPosition);
      } else if (nextSampleIndexAtPosition <= targetSampleIndex) {
        // Current and next frames are both before the target, search forward to find the next one.
        return new SearchResult(
            -2,
            nextSampleIndexAtPosition,
            /* result position = */ nextEndPosition);
      } else {
        // Target sample is before the current frame. Search further back to find the previous one.
        return new SearchResult(
            -1,
            sampleIndexAtPosition,
            /* result position = */ start);
      }
    }

    /**
     * Searches for a valid frame header starting from the current peek position.
     *
     * @param input The {@link ExtractorInput} from which data should be peeked.
     * @return The {@link FrameHeaderParser.HeaderResult#position} of {@link #frameReader} if a
     *     frame was found, otherwise the total number of samples of the stream.
     */
    public final long findSyncPosition(ExtractorInput input) {
      // Leaves the peek position at the start of the first valid header. If no valid header is
      // found, it moves to the end of input and returns totalSamples, which is past any target
      // index.
      boolean foundSyncPosition = false;
      // Stops 6 bytes short of the end, so a match always has at least 6 bytes after the marker
      // start.
      while (input.getPeekPosition() < input.getLength() - 6L) {
        long frameStartPosition = input.getPeekPosition();
        byte[] frameStartBytes = new byte[2];
        input.peekFully(0, 2, frameStartBytes);
        // Big-endian 16-bit value of the two peeked bytes, compared against syncMarker.
        int frameStart = (frameStartBytes[0] & 0xFF) << 8 | frameStartBytes[1] & 0xFF;
        if (frameStart == syncMarker) {
          // Peek the rest of the frame header after the two marker bytes.
          ParsableByteArray scratch = new ParsableByteArray(16);
          System.arraycopy(frameStartBytes, 0, scratch.data, 0, 2);
          byte[] data = scratch.data;
          int totalBytesPeeked = 0;
          // Fills up to 16 header bytes in total. Reaching end of input (-1) stops early, and the
          // limit below records only the bytes actually peeked.
          while (totalBytesPeeked < 14) {
            int bytesPeeked = input.peek(2 + totalBytesPeeked, 14 - totalBytesPeeked, data);
            if (bytesPeeked == -1) {
              break;
            }
            totalBytesPeeked += bytesPeeked;
          }
          scratch.setLimit(totalBytesPeeked);
          // Rewinds to the candidate's start. On success the caller sees the header position. On
          // failure the one-byte skip below continues from here.
          input.resetPeekPosition();
          input.advancePeekPosition((int) (frameStartPosition - input.getPosition()));
          foundSyncPosition =
              FrameHeaderParser.checkAndReadFrameHeader(scratch, streamInfo, syncMarker, frameReader);
        } else {
          input.resetPeekPosition();
          input.advancePeekPosition((int) (frameStartPosition - input.getPosition()));
        }
        if (foundSyncPosition) {
          break;
        }
        // Skip one byte and try again.
        input.advancePeekPosition(1);
      }

      // Consumes the rest of the input as peek, so a later search from here finds nothing.
      if (input.getPeekPosition() >= input.getLength() - 6L) {
        input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
        return streamInfo.totalSamples;
      }
      return frameReader.position;
    }
  }
}

/*
 * Runs an interpolation search over a byte range for the data at a target time, driven by repeated
 * searchStep calls. A TimestampSeekMap holds the fixed data bounds and answers seek-point queries.
 * startSearch builds a SearchSegment from those bounds. Each searchStep call then either reads
 * forward or asks the caller to seek, lets the Searcher classify the data it reaches, and narrows
 * the segment. startSearch must come before searchStep; both share searchState, and every ending
 * path nulls it and releases the Searcher.
 */
package unnamed;

public abstract class BinarySearchSeeker {

    /**
     * Maps a target time to the value that startSearch and getSeekPoints begin interpolating from.
     */
    public interface TimestampMapper {
        long timeToPosition(long timeUs);
    }

    /**
     * Returns the time unchanged, so the time value itself becomes that starting value.
     */
    public static final class IdentityTimestampMapper implements TimestampMapper {
        @Override
        public long timeToPosition(long timeUs) {
            return timeUs;
        }
    }

    /**
     * Inspects data at the input's current position against the value searchStep passes, which is
     * the segment's estimatedPosition; release is called each time a search ends and does nothing
     * by default.
     */
    public interface Searcher {
        SearchResult searchSegment(ExtractorInput input, long targetTimestampInTs);

        default void release() {}
    }

    /**
     * Outcome of one Searcher call; searchStep acts on types 0, -1, -2 and -3 and throws
     * IllegalStateException for any other type.
     */
    public static final class SearchResult {
        /**
         * A type -3 result, which makes searchStep end the search and seek to its current
         * estimate.
         */
        public static final SearchResult NONE =
                new SearchResult(-3, -9223372036854775807L, -1L);

        public final int type;
        public final long position;

        public final long timeUs;

        public SearchResult(int type, long position, long timeUs) {
            this.type = type;
            this.position = position;
            this.timeUs = timeUs;
        }
    }

    /**
     * Seek map built from the fixed start and end positions and times of the data; it is always
     * seekable and reports the duration it was given.
     */
    public static final class TimestampSeekMap implements SeekMap {
        public final TimestampMapper timestampMapper;
        public final long durationUs;
        public final long dataStartPosition;
        public final long dataEndPosition;

        public final long dataStartTimeUs;
        public final long dataEndTimeUs;

        public TimestampSeekMap(
                TimestampMapper timestampMapper,
                long durationUs,
                long dataStartPosition,
                long dataEndPosition,
                long dataStartTimeUs,
                long dataEndTimeUs) {
            this.timestampMapper = timestampMapper;
            this.durationUs = durationUs;
            this.dataStartPosition = dataStartPosition;
            this.dataEndPosition = dataEndPosition;
            this.dataStartTimeUs = dataStartTimeUs;
            this.dataEndTimeUs = dataEndTimeUs;
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            // The interpolated target is used as both the earlier and the later seek point, so
            // callers get one exact point rather than a range.
            long targetTimestamp = timestampMapper.timeToPosition(timeUs);
            long approxBytesPerFrame =
                    SearchSegment.interpolatePosition(
                            targetTimestamp,
                            /* lowerTimeUs= */ 0,
                            dataStartPosition,
                            dataEndPosition,
                            dataStartTimeUs,
                            dataEndTimeUs);

            SeekPoint seekPoint = new SeekPoint(timeUs, approxBytesPerFrame);
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
    }

    /**
     * Mutable state of one search: the lower and upper bounds move inward as Searcher results
     * arrive, and estimatedNextPosition is recomputed from them each time.
     */
    public static final class SearchSegment {

        public final long targetTimeUs;

        public final long estimatedPosition;
        public long estimatedNextPosition;
        public long lowerPosition;
        public long upperPosition;
        public long lowerTimeUs;
        public long upperTimeUs;
        public final long approxBytesPerFrame;

        public SearchSegment(
                long targetTimeUs,
                long estimatedPosition,
                long upperTimeUs,
                long lowerPosition,
                long upperPosition,
                long approxBytesPerFrame) {
            this.targetTimeUs = targetTimeUs;
            this.estimatedPosition = estimatedPosition;
            // The lower time bound always starts at zero; only a type -2 result changes it.
            this.lowerTimeUs = 0L;
            this.upperTimeUs = upperTimeUs;
            this.lowerPosition = lowerPosition;
            this.upperPosition = upperPosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
            // The first read position is interpolated here, so searchStep can use
            // estimatedNextPosition on its first pass.
            estimatedNextPosition =
                    interpolatePosition(estimatedPosition, /* lowerTimeUs= */ 0L, upperTimeUs, lowerPosition, upperPosition, approxBytesPerFrame);
        }

        /**
         * Interpolates targetTimestamp along a straight line between the time bounds, maps it onto
         * the position bounds, then moves it earlier. Example: positions 0..1000 over times
         * 0..100, target 50 and approxBytesPerFrame 10 give an offset of 50 * 10.0 = 500, then 500
         * + 0 - 10 - 25 = 465, which already lies within 0..999 and is returned.
         */
        public static long interpolatePosition(
                long targetTimestamp,
                long lowerTimeUs,
                long upperTimeUs,
                long lowerPosition,
                long upperPosition,
                long approxBytesPerFrame) {
            // Spans of one unit or less in position or time leave nothing to interpolate, and a
            // zero time span would divide by zero, so the lower position is returned.
            if (lowerPosition + 1 < upperPosition && lowerTimeUs + 1 < upperTimeUs) {
                long estimatedOffset =
                        (long) ((targetTimestamp - lowerTimeUs) * ((float) (upperPosition - lowerPosition) / (upperTimeUs - lowerTimeUs)));
                // Stepping back by one frame plus 5% of the offset biases the estimate to fall
                // before the target rather than after it.
                long nextEstimateByShift =
                        estimatedOffset + lowerPosition - approxBytesPerFrame - (estimatedOffset / 20);
                return ArrayUtil2.constrainValue(nextEstimateByShift, lowerPosition, upperPosition - 1);
            } else {
                return lowerPosition;
            }
        }
    }

    /**
     * 262,144 bytes: the largest forward gap searchStep covers by reading the input instead of
     * asking for a seek.
     */
    private static final int TIMESTAMP_SEARCH_BYTES = 256 * 1024;
    public final TimestampSeekMap seekMap;
    public final int minimumSearchRange;
    public final Searcher searcher;
    /**
     * Null when no search is in progress; startSearch sets it and every ending path in searchStep
     * clears it.
     */
    public SearchSegment searchState;
    public BinarySearchSeeker(
            TimestampMapper timestampMapper,
            Searcher searcher,
            long durationUs,
            long startPosition,
            long endPosition,
            long ptsStartUs,
            long ptsEndUs,
            int minimumSearchRange) {
        this.searcher = searcher;
        this.minimumSearchRange = minimumSearchRange;
        this.seekMap = new TimestampSeekMap(
                timestampMapper, durationUs, startPosition, endPosition, ptsStartUs, ptsEndUs);
    }

    /**
     * Starts a new search unless one for the same timestamp is already running; in that case the
     * existing bounds are kept, so a repeated call resumes the search instead of restarting it.
     */
    public final void startSearch(long searchTimestamp) {
        if (searchState == null || searchState.targetTimeUs != searchTimestamp) {
            long searchPosition = seekMap.timestampMapper.timeToPosition(searchTimestamp);
            searchState =
                    new SearchSegment(
                            searchTimestamp,
                            searchPosition,
                            seekMap.dataStartPosition,
                            seekMap.dataEndPosition,
                            seekMap.dataStartTimeUs,
                            seekMap.dataEndTimeUs);
        }
    }

    /**
     * Returns 0 when the input is already at the wanted position, and 1 after storing a position
     * in seekPositionHolder for the caller to seek to. A call made without startSearch, or after a
     * search has ended and cleared searchState, fails checkStateNotNull.
     */
    public final int searchStep(ExtractorInput input, PositionHolder seekPositionHolder) {
        while (true) {
            SearchSegment segment = this.searchState;
            Assertions.checkStateNotNull(segment);
            long lowerPosition = segment.lowerPosition;
            long upperPosition = segment.upperPosition;
            long nextEstimate = segment.estimatedNextPosition;
            // The search continues only while the bounds are more than minimumSearchRange bytes
            // apart; otherwise the lower bound is taken as the answer.
            if (upperPosition - lowerPosition > minimumSearchRange) {
                long currentPosition = input.getPosition();
                long distance = nextEstimate - currentPosition;
                // A target behind the read position, or more than 256 KiB ahead, is handed back to
                // the caller as a seek; shorter forward gaps are read through, so the loop
                // continues without returning.
                if (distance < 0 || distance > TIMESTAMP_SEARCH_BYTES) {
                    return seekIfNeeded(input, nextEstimate, seekPositionHolder);
                } else {
                    input.skipFully((int) distance);
                }
                // Peeking restarts at the position just reached, so the Searcher examines data
                // from there.
                input.resetPeekPosition();
                SearchResult result = searcher.searchSegment(input, segment.estimatedPosition);
                switch (result.type) {
                    case -3:
                        searchState = null;
                        this.searcher.release();
                        return seekIfNeeded(input, nextEstimate, seekPositionHolder);
                    case 0:
                        // Case 0 ends the search at result.timeUs; when that lies 0 to 256 KiB
                        // ahead, the input is read up to it first, so seekIfNeeded may find no
                        // seek is needed.
                        long skip = result.timeUs - input.getPosition();
                        if (skip >= 0 && skip <= TIMESTAMP_SEARCH_BYTES) {
                            input.skipFully((int) skip);
                        }
                        searchState = null;
                        this.searcher.release();
                        return seekIfNeeded(input, result.timeUs, seekPositionHolder);
                    case -1:
                        // Case -1 moves the upper bounds in to the result and re-interpolates the
                        // next read position inside the narrowed segment before looping.
                        segment.upperTimeUs = result.position;
                        segment.upperPosition = result.timeUs;
                        segment.estimatedNextPosition =
                                SearchSegment.interpolatePosition(
                                        segment.estimatedPosition,
                                        segment.lowerTimeUs,
                                        segment.upperTimeUs,
                                        segment.lowerPosition,
                                        segment.upperPosition,
                                        segment.approxBytesPerFrame);
                        break;
                    case -2:
                        // Case -2 narrows the lower bounds the same way.
                        segment.lowerTimeUs = result.position;
                        segment.lowerPosition = result.timeUs;
                        segment.estimatedNextPosition =
                                SearchSegment.interpolatePosition(
                                        segment.estimatedPosition,
                                        segment.lowerTimeUs,
                                        segment.upperTimeUs,
                                        segment.lowerPosition,
                                        segment.upperPosition,
                                        segment.approxBytesPerFrame);
                        break;
                    default:
                        throw new IllegalStateException("Invalid case");
                }
            } else {
                // The range is small enough, so the search ends at the lower position.
                searchState = null;
                searcher.release();
                return seekIfNeeded(input, lowerPosition, seekPositionHolder);
            }
        }
    }

    /**
     * Returns 0 without touching seekPositionHolder when the input is already at position;
     * otherwise it stores position there and returns 1.
     */
    public static int seekIfNeeded(ExtractorInput input, long position, PositionHolder seekPositionHolder) {
        if (position == input.getPosition()) {
            return 0;
        }
        seekPositionHolder.position = position;
        return 1;
    }
}

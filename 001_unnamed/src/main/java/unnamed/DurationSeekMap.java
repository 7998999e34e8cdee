/*
 * Wraps another seek map and leaves its behavior to ForwardingSeekMap, except that the duration is
 * read from the extractor on every call.
 */
package unnamed;

public final class DurationSeekMap extends ForwardingSeekMap {
    public final StreamExtractor outer;

    public DurationSeekMap(StreamExtractor extractor, SeekMap oMap) {
        super(oMap);
        this.outer = extractor;
    }

    @Override
    public final long getDurationUs() {
        return this.outer.durationUs;
    }
}

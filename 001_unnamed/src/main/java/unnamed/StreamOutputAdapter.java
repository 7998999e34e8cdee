/*
 * Writes section payloads to one extractor track as single samples stamped with the timestamp
 * adjuster's current time. init must run first: it keeps the adjuster, opens the track and writes
 * the starting format, which holds only the MIME type. consume then rewrites the format whenever
 * the adjuster's offset differs from the format's subsample offset.
 */
package unnamed;

public final class StreamOutputAdapter implements SectionPayloadConsumer {
    public SampleTimestampAdjuster timeline;
    public SampleOutput sampleWriter;
    public TrackFormat format;

    public StreamOutputAdapter(String mimeType) {
        TrackFormat.Builder builder = new TrackFormat.Builder();
        builder.sampleMimeType = mimeType;
        this.format = new TrackFormat(builder);
    }

    @Override
    public final void init(SampleTimestampAdjuster timeline, ExtractorTracks tracks, TsPayloadTypes.TrackIdGenerator idGenerator) {
        this.timeline = timeline;
        idGenerator.generateNewId();
        idGenerator.ensureInitialized();
        SampleOutput output = tracks.track(idGenerator.trackId, 5);
        this.sampleWriter = output;
        output.format(this.format);
    }

    @Override
    public final void consume(PayloadBuffer data) {
        Checks.checkStateNotNull(this.timeline);
        int sdkInt = ArrayUtil.SDK_INT;
        SampleTimestampAdjuster timeline = this.timeline;
        long sampleTimeUs;
        synchronized (timeline) {
            long lastUnadjustedUs = timeline.lastUnadjustedTimestampUs;
            // -9223372036854775807 (Long.MIN_VALUE + 1) marks an unset time; with no unadjusted
            // timestamp yet, the first sample time is used instead of last plus offset.
            sampleTimeUs = lastUnadjustedUs != -9223372036854775807L
                    ? lastUnadjustedUs + timeline.timestampOffsetUs
                    : timeline.getFirstSampleTimestampUs();
        }
        SampleTimestampAdjuster timeline2 = this.timeline;
        long offsetUs;
        synchronized (timeline2) {
            offsetUs = timeline2.timestampOffsetUs;
        }
        // Payloads that arrive before both times are known are dropped, not buffered.
        if (sampleTimeUs == -9223372036854775807L || offsetUs == -9223372036854775807L) {
            return;
        }
        TrackFormat currentFormat = this.format;
        if (offsetUs != currentFormat.subsampleOffsetUs) {
            TrackFormat.Builder builder = currentFormat.buildUpon();
            builder.subsampleOffsetUs = offsetUs;
            this.format = new TrackFormat(builder);
            this.sampleWriter.format(this.format);
        }
        int size = data.bytesLeft();
        this.sampleWriter.sampleData(size, data);
        // Each call writes all remaining bytes as one sample at sampleTimeUs.
        this.sampleWriter.sampleMetadata(sampleTimeUs, 1, size, 0, null);
    }
}

/*
 * Serves the events of an EventTimeline as samples. Each read encodes the event at sampleIndex
 * into the buffer and stamps it with the matching time from sampleTimesUs, but only after the
 * fixed format has been handed out once. skip moves sampleIndex forward by binary search. reset
 * swaps in a new timeline and carries the read position over by time. The constructor leaves
 * sampleIndex at 0 and pendingSeekUs unset, so its reset call only stores the fields.
 */
package unnamed;

public final class ChunkSampleStream implements SampleReader {
    public final androidx.media3.common.a format;
    public EventTimeline playlist;
    public long[] sampleTimesUs;
    public int sampleIndex;
    // -9223372036854775807L marks an unset time
    public long pendingSeekUs = -9223372036854775807L;
    public boolean allowEndOfStream;
    public boolean formatSent;
    public final EventEncoder serializer = new EventEncoder();

    public ChunkSampleStream(EventTimeline initialPlaylist, androidx.media3.common.a format, boolean allowEndOfStream) {
        this.format = format;
        this.playlist = initialPlaylist;
        this.sampleTimesUs = initialPlaylist.timesUs;
        reset(initialPlaylist, allowEndOfStream);
    }

    @Override // unnamed.SampleReader
    public void maybeThrowError() {
    }

    @Override // unnamed.SampleReader
    public boolean isReady() {
        return true;
    }

    @Override // unnamed.SampleReader
    public int skip(long positionUs) {
        // Never moves backward: with sampleIndex 1 and a search result of 0, the index stays 1 and
        // 0 is returned; a result of 3 gives 2.
        int max = Math.max(this.sampleIndex, ArrayUtil2.binarySearch(this.sampleTimesUs, positionUs, true));
        int skipped = max - this.sampleIndex;
        this.sampleIndex = max;
        return skipped;
    }

    @Override // unnamed.SampleReader
    public int read(FormatSlot formatHolder, SampleBuffer buffer, int i) {
        int index = this.sampleIndex;
        boolean atEnd = index == this.sampleTimesUs.length;
        // Past the last sample with allowEndOfStream false, the buffer gets flag 4 and -4 is
        // returned without data.
        if (atEnd && !this.allowEndOfStream) {
            buffer.flags = 4;
            return -4;
        } else if ((i & 2) != 0 || !this.formatSent) {
            formatHolder.format = this.format;
            this.formatSent = true;
            return -5;
        } else if (atEnd) {
            return -3;
        } else {
            // With bit 1 of i set, the sample is read without consuming it, so the next read
            // returns it again.
            if ((i & 1) == 0) {
                this.sampleIndex = index + 1;
            }
            // Bit 4 of i leaves out the encoded bytes but still sets the time and flags.
            if ((i & 4) == 0) {
                byte[] encoded = this.serializer.encode(this.playlist.events[index]);
                buffer.ensureCapacity(encoded.length);
                buffer.data.put(encoded);
            }
            buffer.timeUs = this.sampleTimesUs[index];
            buffer.flags = 1;
            return -4;
        }
    }

    public void reset(EventTimeline playlist, boolean allowEndOfStream) {
        // Captures the time of the last delivered sample from the old array before that array is
        // replaced, so the position can be found again in the new one.
        int index = this.sampleIndex;
        long nextPendingSeekUs = -9223372036854775807L;
        long lastSampleTimeUs = -9223372036854775807L;
        if (index != 0) {
            lastSampleTimeUs = this.sampleTimesUs[index - 1];
        }
        this.allowEndOfStream = allowEndOfStream;
        this.playlist = playlist;
        long[] times = playlist.timesUs;
        this.sampleTimesUs = times;
        long seekUs = this.pendingSeekUs;
        if (seekUs != -9223372036854775807L) {
            int seekIndex = ArrayUtil2.binarySearch(times, seekUs, true);
            this.sampleIndex = seekIndex;
            // The seek target stays pending only when it lands past the end of the new times and
            // allowEndOfStream is set; otherwise it is cleared.
            if (this.allowEndOfStream && seekIndex == this.sampleTimesUs.length) {
                nextPendingSeekUs = seekUs;
            }
            this.pendingSeekUs = nextPendingSeekUs;
        } else if (lastSampleTimeUs != -9223372036854775807L) {
            this.sampleIndex = ArrayUtil2.binarySearch(times, lastSampleTimeUs, false);
        }
    }
}

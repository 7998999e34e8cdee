/*
 * Playback period that stands in for a delegate period held in a public field and assigned from
 * outside. Most calls forward to the delegate, while callbacks coming from the delegate are
 * re-reported to the stored callback with this wrapper as the source. prepare passes through only
 * once a delegate exists, using a pending override position when set, else the start position, and
 * selectTracks consumes that override once. Only maybeThrowPrepareError, isLoading, prepare and
 * continueLoading accept a null delegate; every other forwarded call needs it set.
 */
package unnamed;

public final class ForwardingPeriod implements PlaybackPeriod, PlaybackPeriod.Callback {

    public MediaSourceBase source;
    public PlaybackPeriod delegate;
    public PlaybackPeriod.Callback delegateCallback;

    public final MediaSourceBase.PeriodKey sourceFactory;

    public final BufferAllocator allocator;

    // Position the delegate is prepared at when no override is pending, in microseconds.
    public final long startPositionUs;

    // Overriding start position, or -9223372036854775807L while unset.
    public long pendingSeekUs;

    public ForwardingPeriod(
            MediaSourceBase.PeriodKey sourceFactory, BufferAllocator allocator, long startPositionUs) {
        this.sourceFactory = sourceFactory;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        // No override at first, so prepare and selectTracks use startPositionUs until
        // pendingSeekUs is assigned.
        this.pendingSeekUs = -9223372036854775807L;
    }

    @Override
    public final void onContinueLoadingRequested(LoaderSource loader) {
        // Reports this wrapper rather than the loader argument, so the owner sees the forwarding
        // period as the source; the callback must already have been stored by prepare.
        PlaybackPeriod.Callback callback = this.delegateCallback;
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final long bufferedPositionUs() {
        PlaybackPeriod period = this.delegate;
        return period.bufferedPositionUs();
    }

    @Override
    public final void onPrepared(PlaybackPeriod prepared) {
        // Same relay as above: the owner is told this wrapper is prepared, not the delegate.
        PlaybackPeriod.Callback callback = this.delegateCallback;
        callback.onPrepared(this);
    }

    @Override
    public final long seekToUs(long positionUs) {
        PlaybackPeriod period = this.delegate;
        return period.seekToUs(positionUs);
    }

    @Override
    public final long nextLoadPositionUs() {
        PlaybackPeriod period = this.delegate;
        return period.nextLoadPositionUs();
    }

    @Override
    public final void maybeThrowPrepareError() throws PrepareException {
        PlaybackPeriod period = this.delegate;
        // Without a delegate there is nothing to check, so no exception is thrown.
        if (period != null) {
            period.maybeThrowPrepareError();
        }
    }

    @Override
    public final TrackGroupList trackGroups() {
        PlaybackPeriod period = this.delegate;
        return period.trackGroups();
    }

    @Override
    public final long readDiscontinuity() {
        PlaybackPeriod period = this.delegate;
        return period.readDiscontinuity();
    }

    @Override
    public final boolean isLoading() {
        PlaybackPeriod period = this.delegate;
        // No delegate counts as not loading.
        return period != null && period.isLoading();
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        PlaybackPeriod period = this.delegate;
        period.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        PlaybackPeriod period = this.delegate;
        period.reevaluateBuffer(positionUs);
    }

    @Override
    public final long adjustedSeekPositionUs(long positionUs, SeekOptions seekParameters) {
        PlaybackPeriod period = this.delegate;
        return period.adjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public final long selectTracks(TrackChoice[] selections, boolean[] mayRetainStreamFlags, SampleSource[] streams, boolean[] streamResetFlags, long positionUs) {
        // A pending override replaces the position only when the start position is requested.
        if (this.pendingSeekUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            // Example: start 0 and pending 5000000; a call at 0 selects at 5000000 and clears the
            // override, so a later call at 0 stays at 0, and a call at any other position never
            // uses the override.
            positionUs = this.pendingSeekUs;
            this.pendingSeekUs = -9223372036854775807L;
        }

        PlaybackPeriod period = this.delegate;
        return period.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public final void prepare(PlaybackPeriod.Callback callback, long positionUs) {
        // Stored even when no delegate exists yet, so later prepared and loading callbacks can
        // still be relayed.
        this.delegateCallback = callback;
        PlaybackPeriod period = this.delegate;
        if (period != null) {
            long pending = this.pendingSeekUs;
            // The positionUs argument is discarded: the delegate is prepared at the override if
            // set, else at the start position, with this wrapper as its callback.
            positionUs = pending != -9223372036854775807L ? pending : this.startPositionUs;
            period.prepare(this, positionUs);
        }

    }

    @Override
    public final boolean continueLoading(long positionUs) {
        // Stays false when there is no delegate or the delegate declines to load.
        boolean loading = false;
        PlaybackPeriod period = this.delegate;
        if (period != null && period.continueLoading(positionUs)) {
            loading = true;
        }

        return loading;
    }
}

/*
 * ExtractorOutput decorator. Tracks of type 3 are wrapped in a TrackWrapper reporting to the
 * listener, one cached per track id, while other tracks and the seek map go straight to the
 * delegate. If any other track type was requested, endTracks marks every cached wrapper stale
 * after forwarding.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTrackWrapper implements ExtractorOutput {
    public final SparseArray<TrackWrapper> cache;
    /**
     * Set by the first non-type-3 track request and never cleared in this class.
     */
    public boolean dirty;
    public final ExtractorOutput delegate;
    public final TrackTranscoder.TrackListener listener;

    public SparseTrackWrapper(ExtractorOutput extractorOutput, TrackTranscoder.TrackListener trackListener) {
        this.delegate = extractorOutput;
        this.listener = trackListener;
        this.cache = new SparseArray<>();
    }

    @Override
    public final void endTracks() {
        this.delegate.endTracks();
        // The delegate is told first, and the wrappers are flagged only when another track type
        // exists.
        if (this.dirty) {
            for (int i = 0; i < this.cache.size(); i++) {
                this.cache.valueAt(i).stale = true;
            }
        }
    }

    @Override
    public final TrackOutput track(int i, int i2) {
        ExtractorOutput extractorOutput = this.delegate;
        // Only tracks of type 3 are wrapped; all others go straight to the delegate.
        if (i2 != 3) {
            this.dirty = true;
            return extractorOutput.track(i, i2);
        }
        // Example: track(5, 3) called twice returns the same wrapper and asks the delegate only
        // once, while track(5, 1) goes to the delegate and sets dirty.
        TrackWrapper trackWrapper = this.cache.get(i);
        if (trackWrapper != null) {
            return trackWrapper;
        }
        TrackWrapper trackWrapper2 = new TrackWrapper(extractorOutput.track(i, i2), this.listener);
        this.cache.put(i, trackWrapper2);
        return trackWrapper2;
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        this.delegate.seekMap(seekMap);
    }
}

/*
 * Callbacks for a changed start and end range and for a format change.
 */
package unnamed;

public interface TrackSelectionListener {
	
	void onRangeChanged(long start, long end);
	void onFormatChanged(PlaybackState state);
}

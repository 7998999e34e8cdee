/*
 * Wraps a Timeline and passes each period and window request through to it, then marks the
 * filled-in Period or Window as a placeholder before returning that same object.
 */
package unnamed;

public final class PlaceholderTimeline extends ForwardingTimeline {

	public PlaceholderTimeline(Timeline timeline) {
		super(timeline);
	}

	@Override
	public final Timeline.Period getPeriod(int periodIndex, 
							   Timeline.Period period, boolean setIds) {
		super.getPeriod(periodIndex, period, setIds);
		period.isPlaceholder = true;
		return period;
	}

	@Override
	public final Timeline.Window getWindow(int windowIndex, 
								  Timeline.Window window,
								  long defaultPositionProjectionUs) {
		super.getWindow(windowIndex, window, defaultPositionProjectionUs);
		window.isPlaceholder = true;
		return window;
	}
}

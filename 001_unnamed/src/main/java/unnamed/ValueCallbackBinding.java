/*
 * Listener event that captures a position index and two Playback.Position values. invoke casts
 * each listener to Playback.Listener and calls onPositionChanged, so the same captured values
 * reach every listener it is invoked on.
 */
package unnamed;

public final class ValueCallbackBinding implements ListenerSet.Event {
    public final int position;
    public final Playback.Position startValue;
    public final Playback.Position endValue;

    public ValueCallbackBinding(int i, Playback.Position startValue, Playback.Position endValue) {
        this.position = i;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override // unnamed.ListenerSet.Event
    public final void invoke(Object obj) {
        Playback.Listener listener = (Playback.Listener) obj;
        listener.onPositionChanged(this.position, this.startValue, this.endValue);
    }
}

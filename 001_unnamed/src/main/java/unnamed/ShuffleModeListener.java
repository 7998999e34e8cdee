/*
 * Event that passes its captured shuffle flag to a listener by casting it to PlayerApi.Listener
 * and calling onShuffleModeEnabledChanged.
 */
package unnamed;

public final class ShuffleModeListener implements ListenerGroup.Event {
	public ShuffleModeListener(boolean shuffleModeEnabled) {
		this.enabled = shuffleModeEnabled;
	}

	public final boolean enabled;

	@Override
	public final void invoke(Object listener) {
		((PlayerApi.Listener) listener).onShuffleModeEnabledChanged(this.enabled);
	}
}

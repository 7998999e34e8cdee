/*
 * Delivers a loading-state change to one listener per invoke call: it casts the argument to
 * PlayerEventSource.EventListener and passes the isLoading flag of the PlaybackState captured at
 * construction to onIsLoadingChanged.
 */
package unnamed;

public final class LoadingChangedInvoker implements ListenerEventSet.Callback {
    public final PlaybackState playbackState;

    public LoadingChangedInvoker(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    @Override
    public final void invoke(Object obj) {
        PlayerEventSource.EventListener listener = (PlayerEventSource.EventListener) obj;
        PlaybackState state = this.playbackState;
        boolean z = state.isLoading;
        listener.getClass();
        listener.onIsLoadingChanged(state.isLoading);
    }
}

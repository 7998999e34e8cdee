/*
 * Listener event that calls onSkipSilenceEnabledChanged with the stored flag on the object it is
 * given. A non-Player.Listener argument fails the cast.
 */
package unnamed;

public final class SkipSilenceNotifier implements ListenerSet.Event {
    public final boolean enabled;

    public SkipSilenceNotifier(boolean z) {
        this.enabled = z;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onSkipSilenceEnabledChanged(this.enabled);
    }
}

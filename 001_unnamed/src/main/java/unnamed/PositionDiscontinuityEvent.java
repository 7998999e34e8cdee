/*
 * Carries a playback position jump and delivers it to a PlaybackApi.EventListener through both the
 * reason-only and the old-and-new-position callbacks.
 */
package unnamed;

public final class PositionDiscontinuityEvent implements ListenerRegistry.Event {
    public final int reason;
    public final PlaybackApi.PositionState oldPosition;
    public final PlaybackApi.PositionState newPosition;

    public PositionDiscontinuityEvent(PlaybackApi.PositionState oldPosition, PlaybackApi.PositionState newPosition, int reason) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackApi.EventListener listener = (PlaybackApi.EventListener) obj;
        int reason = this.reason;
        // The reason-only callback fires first, then the detailed one, both with the same reason.
        listener.onPositionDiscontinuity(reason);
        listener.onPositionDiscontinuity(this.oldPosition, this.newPosition, reason);
    }
}

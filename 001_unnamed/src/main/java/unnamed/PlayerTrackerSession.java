package unnamed;

import kotlin.Unit;

// Invokes the "Play" action with instance 0 at speed "1" and reports the outcome to the callback:
// success -> notifySuccess(target, Unit.INSTANCE)
// failure -> notifyFailure(target, message or "Error")
public final class PlayerTrackerSession extends ActionCallback {
    public final ServiceController.AvTransportController callback;
    public final FastScrollerCallback target;

    public PlayerTrackerSession(ServiceController.AvTransportController callback, FastScrollerCallback unitPromise, ServiceDescriptor scopes) {
        super(createTrack(scopes));
        this.callback = callback;
        this.target = unitPromise;
    }

    /**
     * Static because it runs inside the super(...) argument, before this object's fields are
     * assigned.
     */
    private static ActionResponse<?> createTrack(ServiceDescriptor scopes) {
        // The instance id is sent as 0.
        long instanceId = 0L;
        ActionResponse<?> track = new ActionResponse<>(scopes.getAction("Play"));
        track.setInput("InstanceID", instanceId);
        // Speed is passed as the string "1", not as a number.
        track.setInput("Speed", "1");
        return track;
    }

    @Override
    public final void onFailure(ActionResponse<? extends ActionSpec<?, ?>> track, ActionError event, String message) {
        // A null message is replaced so that notifyFailure always receives text.
        if (message == null) {
            message = "Error";
        }
        this.callback.notifyFailure(this.target, message);
    }

    @Override
    public final void onSuccess(ActionResponse<? extends ActionSpec<?, ?>> track) {
        this.callback.notifySuccess(this.target, Unit.INSTANCE);
    }
}

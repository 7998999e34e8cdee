package unnamed;

// Invokes the "Play" action with instance 0 at speed "1" and reports the outcome to the callback:
// success -> reportSuccess(target, VoidResult.INSTANCE)
// failure -> reportError(target, message or "Error")
public final class PlayerTrackerSession extends ActionHandler {
    public final AvTransportService.AvTransportController callback;
    public final FastScrollerCallback target;

    public PlayerTrackerSession(AvTransportService.AvTransportController callback, FastScrollerCallback unitPromise, ActionLookup scopes) {
        super(createTrack(scopes));
        this.callback = callback;
        this.target = unitPromise;
    }

    /**
     * Static because it runs inside the super(...) argument, before this object's fields are
     * assigned.
     */
    private static ActionCall createTrack(ActionLookup scopes) {
        // The instance id is sent as an unsigned 32-bit value of 0.
        UnsignedInt32 instanceId = new UnsignedInt32(0L);
        ActionCall track = new ActionCall(scopes.find("Play"));
        track.setInput(instanceId, "InstanceID");
        // Speed is passed as the string "1", not as a number.
        track.setInput("1", "Speed");
        return track;
    }

    @Override
    public final void onError(ActionCall<?> track, ActionResponse event, String message) {
        // A null message is replaced so that reportError always receives text.
        if (message == null) {
            message = "Error";
        }
        this.callback.reportError(this.target, message);
    }

    @Override
    public final void onSuccess(ActionCall<?> track) {
        this.callback.reportSuccess(this.target, VoidResult.INSTANCE);
    }
}

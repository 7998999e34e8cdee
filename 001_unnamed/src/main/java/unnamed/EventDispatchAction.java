/*
 * Bundles an event time with its flags so that a listener group can pass both to each analytics
 * callback's onEvent.
 */
package unnamed;

public final class EventDispatchAction implements ListenerGroup.Action {
    public final AnalyticsCallback.EventStamp eventTime;
    public final EventFlags flags;

    public EventDispatchAction(AnalyticsCallback.EventStamp eventStamp, EventFlags eventFlags) {
        this.eventTime = eventStamp;
        this.flags = eventFlags;
    }

    @Override
    public final void invoke(Object listener) {
        ((AnalyticsCallback) listener).onEvent(this.eventTime, this.flags);
    }
}

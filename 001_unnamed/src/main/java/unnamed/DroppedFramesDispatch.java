/*
 * Captures one dropped-video-frames report, made of event time, frame count and elapsed
 * milliseconds, so a listener registry can replay it to each listener it invokes.
 */
package unnamed;

public final class DroppedFramesDispatch implements ListenerRegistry.Action {
    public final PlayerEventListener.EventStamp eventTime;
    public final int droppedFrames;
    public final long elapsedMs;

    public DroppedFramesDispatch(PlayerEventListener.EventStamp eventStamp, int droppedFrames, long elapsedMs) {
        this.eventTime = eventStamp;
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlayerEventListener) listener).onDroppedVideoFrames(this.eventTime, this.droppedFrames, this.elapsedMs);
    }
}

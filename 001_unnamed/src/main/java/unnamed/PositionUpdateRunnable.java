package unnamed;

/**
 * Deferred task that passes a dropped-frame count and an elapsed time to the analytics of the
 * player reached through the holder's listener.
 */
public final class PositionUpdateRunnable implements Runnable {
    public final EventHandlerHolder holder;
    public final long elapsed;
    public final int count;

    public PositionUpdateRunnable(int count, long elapsed, EventHandlerHolder eventHandlerHolder) {
        this.holder = eventHandlerHolder;
        this.elapsed = elapsed;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerCore.InternalListener listener = this.holder.listener;
        int sdkInt = ArrayUtil.sdkInt;
        // The count goes first and the elapsed time second, the same order as in the constructor.
        listener.this$0.analytics.reportDroppedFrames(this.count, this.elapsed);
    }
}

/*
 * Immutable pairing of an EventSource listener with a Handler, both fixed at construction.
 */
package unnamed;

import android.os.Handler;

public final class EventHandlerHolder {
    public final EventSource.Listener listener;
    public final Handler handler;
    public EventHandlerHolder(Handler handler, EventSource.Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}

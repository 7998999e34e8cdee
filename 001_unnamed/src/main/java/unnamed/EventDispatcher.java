package unnamed;

import android.os.Handler;

public final class EventDispatcher {
    public final Handler handler;
    public final EventSource.Listener listener;

    public EventDispatcher(Handler handler, EventSource.Listener listener) {
      this.handler = handler;
      this.listener = listener;
   }

    public final void dispatch(Event event) {
      // Take the event's lock once so its state is published before it is posted.
      synchronized (event) {}

      Handler handler = this.handler;
      // Without a handler the event is dropped, never delivered on the caller's thread.
      if (handler != null) {
         // Delivery happens later on the handler's thread.
         handler.post(new ProcessState(this, event));
      }

   }

}

/*
 * Runnable that, when run, forwards its two long values and its name to the event relay reached
 * through the holder's PlaybackEngine callbacks. All three arguments are fixed at construction and
 * passed in the order first, second, name.
 */
package unnamed;

public final class DelayedNotifyRunnable implements Runnable {

  public final EventHandlerHolder holder;
  public final String name;
  public final long first;
  public final long second;

  public DelayedNotifyRunnable(EventHandlerHolder eventHandlerHolder, String name, long first, long second) {
    this.holder = eventHandlerHolder;
    this.name = name;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    PlaybackEngine.Callbacks callbacks = this.holder.callbacks;
    int staticInit = MathUtils2.STATIC_INIT;
    callbacks.outer.eventRelay.dispatch(this.first, this.second, this.name);
  }
}

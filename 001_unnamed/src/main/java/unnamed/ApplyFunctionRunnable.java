/*
 * Runs a ValueTransform over an ObservableValue's lastValue, stores the result back and posts a
 * CompletionNotifier with it to the holder's worker handler.
 */
package unnamed;

public final class ApplyFunctionRunnable implements Runnable {

    public ApplyFunctionRunnable(ObservableValue holder, ValueTransform function) {
            this.holder = holder;
            this.function = function;
        }

    @Override
    public final void run() {
            Object newValue = this.function.apply(this.holder.lastValue);
            this.holder.lastValue = newValue;
            // The value is stored before the liveness check, so it is kept even when no notice is
            // posted.
            CompletionNotifier notifier = new CompletionNotifier(this.holder, newValue);
            LooperHandler handler = this.holder.workerHandler;
          // skip notifying once the worker thread has died
          if (!handler.getLooper().getThread().isAlive()) {
            return;
          }

        handler.post(notifier);
        }

    public final ObservableValue holder;
    public final ValueTransform function;
}

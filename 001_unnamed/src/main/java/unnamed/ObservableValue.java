/*
 * Holds a value and tells a listener when it changes: setValue stores the new value and calls
 * onValueChanged with the old and new values only if they differ by equals. The factory makes two
 * handlers, one per given looper, and post sends tasks to the first.
 */
package unnamed;

import android.os.Looper;

public final class ObservableValue<T> {
    public final LooperHandler mainHandler;
    public T value;
    public T lastValue;
    public int revision;
    public final LooperHandler workerHandler;
    public final ValueChangeListener<T> listener;

    public ObservableValue(Object obj, Looper looper, Looper looper2, HandlerFactory2 handlerFactory, ValueChangeListener valueChangeListener) {
        this.mainHandler = handlerFactory.createHandler(looper, null);
        this.workerHandler = handlerFactory.createHandler(looper2, null);
        this.value = (T) obj;
        this.lastValue = (T) obj;
        this.listener = valueChangeListener;
    }

    public interface ValueChangeListener<T> {
        void onValueChanged(T t, T t2);
    }

    // Runs the task on the main handler while its looper thread is still alive
    public final void post(Runnable runnable) {
        LooperHandler looperHandler = this.mainHandler;
        if (!looperHandler.getLooper().getThread().isAlive()) {
            return;
        }
        looperHandler.post(runnable);
    }

    /**
     * Calls equals on the previous value, so that value must be non-null. The listener runs
     * synchronously on the calling thread, after the new value is stored.
     */
    public final void setValue(T t) {
        T t2 = this.value;
        this.value = t;
        if (!t2.equals(t)) {
            this.listener.onValueChanged(t2, t);
        }
    }
}

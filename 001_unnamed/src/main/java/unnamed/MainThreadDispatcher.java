/*
 * Lazily created singleton that posts runnables to the main thread, creating its main-looper
 * handler on the first post.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadDispatcher extends SerializersModule {
    /**
     * volatile makes the double-checked locking below publish a fully built instance.
     */
    public static volatile MainThreadDispatcher instance;
    public static final LockHolder LOCK = new LockHolder();

    public final HandlerHolder handlerHolder = new HandlerHolder();

    public MainThreadDispatcher() {
        super(3);
    }

    public static MainThreadDispatcher getInstance() {
        // Once created, callers return here without taking the lock.
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadDispatcher.class) {
            if (instance == null) {
                instance = new MainThreadDispatcher();
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        HandlerHolder handlerHolder = this.handlerHolder;
        // Checked again under the holder's lock so concurrent first posts create only one handler.
        if (handlerHolder.handler == null) {
            synchronized (handlerHolder.lock) {
                if (handlerHolder.handler == null) {
                    handlerHolder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        // Handler.post always queues the runnable, so it runs later even when called from the main
        // thread.
        handlerHolder.handler.post(runnable);
    }
}

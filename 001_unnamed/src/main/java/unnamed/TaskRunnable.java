/*
 * A runnable that dispatches on kind: kind 0 hands a task to a queue worker, and any other kind
 * delivers a result map to the listener of a background loader.
 */
package unnamed;

import java.util.HashMap;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        // The kind fixes the expected types of target and payload. A mismatched pair fails with
        // ClassCastException when run.
        switch (this.kind) {
            case 0:
                ((TaskQueue.Worker) this.target).handle((TaskQueue.Task) this.payload);
                break;
            default:
                BackgroundLoader.LoaderThread thread = (BackgroundLoader.LoaderThread) this.target;
                // The map is handed to the listener reached through the loader thread's outer
                // instance, on whatever thread runs this.
                thread.outer.listener.deliver((HashMap) this.payload);
                break;
        }
    }
}

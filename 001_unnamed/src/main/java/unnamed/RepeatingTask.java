/*
 * Runs an action repeatedly on an executor. Each call runs the action once, then submits itself
 * again and stores the new Future so it can be cancelled. dispose swaps both future slots to the
 * shared CANCELLED marker and cancels what they held; any future stored after that is cancelled as
 * it arrives. runnerThread records the thread inside call, so a cancel issued from that thread
 * does not interrupt it.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class RepeatingTask implements Callable, Disposable {

    public static final FutureTask<Void> CANCELLED = new FutureTask<>(NoOpFunctions.EMPTY_RUNNABLE, null);

    public Thread runnerThread;

    public final TaskScheduler.ScheduledAction action;

    public final AtomicReference<Future<?>> primaryFuture;

    public final AtomicReference<Future<?>> secondaryFuture;

    public final ExecutorService executor;

    public RepeatingTask(TaskScheduler.ScheduledAction scheduledAction, ScheduledExecutorService scheduledExecutorService) {
        this.action = scheduledAction;
        this.primaryFuture = new AtomicReference<>();
        this.secondaryFuture = new AtomicReference<>();
        this.executor = scheduledExecutorService;
    }

    public final void setFuture(Future<?> future) {
        AtomicReference<Future<?>> atomicReference;
        Future<?> current;
        do {
            atomicReference = this.primaryFuture;
            current = atomicReference.get();
            if (current == CANCELLED) {
                // A future stored after dispose is cancelled at once, with interruption requested
                // only from a thread other than the runner.
                future.cancel(runnerThread != Thread.currentThread());
                return;
            }
        } while (!atomicReference.compareAndSet(current, future));
    }

    @Override
    public final Object call() {
        this.runnerThread = Thread.currentThread();
        try {
            this.action.run();
            // The resubmit comes after the action, so an action that throws ends the repetition:
            // the catch below reports the error and submits nothing.
            Future<?> futureSubmit = this.executor.submit(this);
            while (true) {
                AtomicReference<Future<?>> atomicReference = this.secondaryFuture;
                Future<?> future = atomicReference.get();
                if (future == CANCELLED) {
                    futureSubmit.cancel(this.runnerThread != Thread.currentThread());
                    break;
                }
                // The compare-and-set is retried while the slot still holds the value read. If
                // another thread changed it, the outer loop rereads the slot to detect a dispose.
                do {
                    if (atomicReference.compareAndSet(future, futureSubmit)) {
                        this.runnerThread = null;
                        return null;
                    }
                } while (atomicReference.get() == future);
            }
            this.runnerThread = null;
            return null;
        } catch (Throwable th) {
            this.runnerThread = null;
            ErrorPlugins.onError(th);
            return null;
        }
    }

    @Override
    public final void dispose() {
        // isDisposed reads only primaryFuture, so it turns true here, before either held future is
        // cancelled.
        Future<?> andSet = this.primaryFuture.getAndSet(CANCELLED);
        boolean z = false;
        if (andSet != null && andSet != CANCELLED) {
            andSet.cancel(this.runnerThread != Thread.currentThread());
        }
        Future<?> andSet2 = this.secondaryFuture.getAndSet(CANCELLED);
        if (andSet2 != null && andSet2 != CANCELLED) {
            if (this.runnerThread != Thread.currentThread()) {
                z = true;
            }
            andSet2.cancel(z);
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.primaryFuture.get() == CANCELLED;
    }
}

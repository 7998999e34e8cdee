/*
 * Observable that emits a single 0L after the given delay on the scheduler and then completes.
 * Each subscription gets a TimerDisposable, which is handed to the observer before the task is
 * scheduled. That object both performs the emission and holds the scheduled task, so disposing it
 * cancels the timer.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTimer extends Observable<Long> {
    public final Scheduler scheduler;
    public final long timeout;
    public final TimeUnit unit;

    /**
     * Its reference starts null, later holds the scheduled task, and ends as DISPOSED or as the
     * sentinel set after emitting.
     */
    public static final class TimerDisposable extends AtomicReference<Disposable> implements Disposable, Runnable {
        private static final long serialVersionUID = -2809475196591179431L;
        public final Observer<? super Long> observer;

        public TimerDisposable(Observer<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // A timer disposed before it fires emits nothing.
            if (isDisposed()) {
                return;
            }
            Long l = 0L;
            Observer<? super Long> observer = this.observer;
            observer.onNext(l);
            // The sentinel is set before onComplete. If run wins the race with subscribeActual,
            // the loop there then finds a non-null value and stores no task.
            lazySet(DisposedSentinel.INSTANCE);
            observer.onComplete();
        }
    }

    public ObservableTimer(long j, TimeUnit timeUnit, Scheduler scheduler) {
        this.timeout = j;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(Observer<? super Long> observer) {
        TimerDisposable timerDisposable = new TimerDisposable(observer);
        // onSubscribe comes first, so the observer can dispose even before the task is scheduled.
        observer.onSubscribe(timerDisposable);
        long j = this.timeout;
        TimeUnit timeUnit = this.unit;
        Scheduler scheduler = this.scheduler;
        Disposable scheduleDirect = scheduler.scheduleDirect(timerDisposable, j, timeUnit);
        // Store the scheduled task unless the timer was disposed meanwhile.
        while (!timerDisposable.compareAndSet(null, scheduleDirect)) {
            // compareAndSet fails only on a non-null value. DISPOSED cancels the fresh task, and
            // any other value, such as the sentinel from run, leaves the task unstored.
            if (timerDisposable.get() != null) {
                if (timerDisposable.get() == DisposableHelper.DISPOSED) {
                    scheduleDirect.dispose();
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Debounces an upstream source. Each item restarts a wait, and an item reaches downstream only if
 * no newer item arrives within the timeout, which the constructor fixes at 10 seconds.
 * DebounceObserver numbers items in emitCount and wraps each one in a DebounceEmitter scheduled on
 * one worker; an emitter emits only if its index still equals emitCount when it runs. Completion
 * emits the pending item at once before onComplete, while an error drops it. Downstream calls pass
 * through a SerializedObserver because emitters may run on the worker's thread while terminal
 * events come from upstream.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableDebounce<T> extends ObservableWithUpstream<T, T> {
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    /**
     * Represents one scheduled item. The atomic reference holds the worker task's Disposable, so
     * disposing the emitter cancels its pending run.
     */
    public static final class DebounceEmitter<T> extends AtomicReference<Disposable> implements Runnable, Disposable {
        private static final long serialVersionUID = 6812032969491025141L;
        public final AtomicBoolean fired = new AtomicBoolean();
        public final long index;
        public final ObservableDebounce.DebounceObserver<T> parent;
        public final T value;

        public DebounceEmitter(T t, long j, ObservableDebounce.DebounceObserver<T> debounceObserver) {
            this.value = t;
            this.index = j;
            this.parent = debounceObserver;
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
            // compareAndSet lets only the first call through, whether that call comes from the
            // worker's timer or from onComplete.
            if (this.fired.compareAndSet(false, true)) {
                ObservableDebounce.DebounceObserver<T> debounceObserver = this.parent;
                long j = this.index;
                T t = this.value;
                // Only the latest scheduled value is emitted.
                if (j == debounceObserver.emitCount) {
                    debounceObserver.downstream.onNext(t);
                    // The emitter marks itself disposed once its value has been delivered.
                    DisposableHelper.dispose(this);
                }
            }
        }
    }

    /**
     * The timeout is fixed, so every instance waits 10 seconds after the latest item.
     */
    public ObservableDebounce(Observable observable, Scheduler scheduler) {
        super(observable);
        this.timeout = 10L;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // The wrapper makes onNext from the worker and terminal calls from upstream reach the
        // observer one at a time.
        SerializedObserver serializedObserver = new SerializedObserver<>(observer);
        // Each subscription gets one worker. Disposing it in dispose, onComplete or onError
        // cancels any emitter still scheduled on it.
        Scheduler.Worker worker = this.scheduler.createWorker();
        this.source.subscribe(new DebounceObserver<T>(serializedObserver, this.timeout, this.unit, worker));
    }

    public static final class DebounceObserver<T> implements Observer<T>, Disposable {
        public Disposable upstream;
        public DebounceEmitter<T> current;
        /**
         * Incremented for every item. It is volatile because emitters read it from the worker's
         * thread to tell whether they are still the latest.
         */
        public volatile long emitCount;
        /**
         * Set by onComplete or onError. After that, items are ignored and further errors go to
         * RxPlugins.onError.
         */
        public boolean done;
        public final SerializedObserver downstream;
        public final long timeout;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;

        public DebounceObserver(SerializedObserver serializedObserver, long j, TimeUnit timeUnit, Scheduler.Worker worker) {
            this.downstream = serializedObserver;
            this.timeout = j;
            this.unit = timeUnit;
            this.worker = worker;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate accepts only the first Disposable, so a second onSubscribe does not replace
            // upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T obj) {
            if (this.done) {
                return;
            }
            // Example: items a and b arriving within 10 seconds get indices 1 and 2. a's emitter
            // is disposed, and even if it ran, its index 1 would not equal emitCount 2, so only b
            // is emitted.
            long j = this.emitCount + 1;
            this.emitCount = j;
            DebounceEmitter<T> debounceEmitter = this.current;
            if (debounceEmitter != null) {
                // The previous item's scheduled task is cancelled so it cannot fire.
                DisposableHelper.dispose(debounceEmitter);
            }
            DebounceEmitter<T> debounceEmitter2 = new DebounceEmitter<T>(obj, j, this);
            this.current = debounceEmitter2;
            // replace stores the worker's task in the emitter. If the emitter was already
            // disposed, replace disposes the new task instead.
            DisposableHelper.replace(debounceEmitter2, this.worker.schedule(debounceEmitter2, this.timeout, this.unit));
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            // Reports the worker's state, which dispose, onComplete and onError all end.
            return this.worker.isDisposed();
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            DebounceEmitter<T> debounceEmitter = this.current;
            if (debounceEmitter != null) {
                // Disposing the emitter cancels its timer. Running it directly below then emits
                // the last item before onComplete, and fired stops the timer's run and this one
                // from both emitting.
                DisposableHelper.dispose(debounceEmitter);
            }
            if (debounceEmitter != null) {
                // The index still matches emitCount here, because done is already set and no
                // further item can be counted.
                debounceEmitter.run();
            }
            this.downstream.onComplete();
            this.worker.dispose();
        }

        @Override
        public final void onError(Throwable th) {
            if (this.done) {
                // A second terminal event is not sent downstream. It goes to the global error
                // handler instead.
                RxPlugins.onError(th);
                return;
            }
            // On error the pending item is cancelled without being emitted, unlike in onComplete.
            DebounceEmitter<T> debounceEmitter = this.current;
            if (debounceEmitter != null) {
                DisposableHelper.dispose(debounceEmitter);
            }
            this.done = true;
            this.downstream.onError(th);
            this.worker.dispose();
        }
    }
}

/*
 * Subscribes to a source at most once and replays its single success value or error to every
 * observer, including observers that arrive after completion. Observers live in a copy-on-write
 * array that is replaced by compare-and-set. onSuccess and onError store the result and then swap
 * in the terminated sentinel, after which new subscribers read the stored result directly. Only
 * the first registered subscriber starts the upstream subscription.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CachingSingle<T> extends SingleBase<T> implements ResultObserver<T> {
    /**
     * Both sentinels are empty, so code tells them apart by identity, never by length;
     * terminatedObservers means a result has been delivered.
     */
    public static final CacheSubscription[] emptyObservers = new CacheSubscription[0];
    public static final CacheSubscription[] terminatedObservers = new CacheSubscription[0];
    public T value;
    public Throwable error;
    public final ResultSource source;
    public final AtomicInteger wip;
    public final AtomicReference<CacheSubscription<T>[]> observers;

    /**
     * The inherited boolean is the disposed flag; downstream is only signalled while it is false.
     */
    public static final class CacheSubscription<T> extends AtomicBoolean implements DisposableRef {
        private static final long serialVersionUID = 7514387411091976596L;
        public final ResultObserver<? super T> downstream;
        public final CachingSingle<T> parent;

        public CacheSubscription(ResultObserver<? super T> observer, CachingSingle<T> parent) {
            this.downstream = observer;
            this.parent = parent;
        }

        @Override
        public final void dispose() {
            // compareAndSet lets only the first dispose call remove the entry, so repeated or
            // concurrent calls do nothing more.
            if (compareAndSet(false, true)) {
                this.parent.remove(this);
            }
        }

        @Override
        public final boolean isDisposed() {
            return get();
        }
    }

    public CachingSingle(ResultSource source) {
        this.source = source;
        this.wip = new AtomicInteger();
        this.observers = new AtomicReference<>(emptyObservers);
    }

    @Override
    public final void onSuccess(T t) {
        this.value = t;
        // getAndSet hands the registered observers to this call alone and sends any later
        // subscriber down the replay path in subscribeActual.
        for (CacheSubscription<T> subscription : this.observers.getAndSet(terminatedObservers)) {
            if (!subscription.get()) {
                subscription.downstream.onSuccess(t);
            }
        }
    }

    /**
     * The upstream disposable is not stored, so nothing here cancels the source.
     */
    @Override
    public final void onSubscribe(DisposableRef disposable) {
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        CacheSubscription<T> subscription = new CacheSubscription<>(observer, this);
        // onSubscribe runs before registration so the observer can dispose early; that case is
        // handled after the compare-and-set below.
        observer.onSubscribe(subscription);
        while (true) {
            AtomicReference<CacheSubscription<T>[]> atomicReference = this.observers;
            CacheSubscription<T>[] current = atomicReference.get();
            if (current == terminatedObservers) {
                // The error is checked first; with no error the stored value, possibly null, is
                // delivered.
                Throwable th = this.error;
                if (th != null) {
                    observer.onError(th);
                    return;
                }
                observer.onSuccess(this.value);
                return;
            }
            int length = current.length;
            CacheSubscription<T>[] updated = new CacheSubscription[length + 1];
            System.arraycopy(current, 0, updated, 0, length);
            updated[length] = subscription;
            // A failed compareAndSet means another thread replaced the array, so the outer loop
            // rebuilds from the new one.
            do {
                if (atomicReference.compareAndSet(current, updated)) {
                    // A dispose that ran before the array update found nothing to remove, so the
                    // entry is removed here.
                    if (subscription.get()) {
                        remove(subscription);
                    }
                    // Only the first subscriber triggers the upstream subscription.
                    if (this.wip.getAndIncrement() == 0) {
                        this.source.subscribe(this);
                    }
                    return;
                }
            } while (atomicReference.get() == current);
        }
    }

    /**
     * Removes one subscription by building a copy without it; an empty array, including the
     * terminated sentinel, or an absent entry leaves the state unchanged. Example: removing index
     * 1 of three copies element 0, then copies element 2 into slot 1.
     */
    public final void remove(CacheSubscription<T> subscription) {
        while (true) {
            AtomicReference<CacheSubscription<T>[]> atomicReference = this.observers;
            CacheSubscription<T>[] current = atomicReference.get();
            int length = current.length;
            if (length == 0) {
                return;
            }
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                }
                if (current[i] == subscription) {
                    break;
                }
                i++;
            }
            if (i < 0) {
                return;
            }
            CacheSubscription<T>[] updated;
            if (length == 1) {
                // Reuses the shared empty sentinel instead of allocating a zero-length array.
                updated = emptyObservers;
            } else {
                updated = new CacheSubscription[length - 1];
                System.arraycopy(current, 0, updated, 0, i);
                System.arraycopy(current, i + 1, updated, i, (length - i) - 1);
            }
            do {
                if (atomicReference.compareAndSet(current, updated)) {
                    return;
                }
            } while (atomicReference.get() == current);
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        for (CacheSubscription<T> subscription : this.observers.getAndSet(terminatedObservers)) {
            if (!subscription.get()) {
                subscription.downstream.onError(th);
            }
        }
    }
}

/*
 * Hot subject that sends each item to every observer subscribed at that moment and replays
 * nothing. Subscribers sit in an immutable array held by an AtomicReference, and add and remove
 * swap in modified copies by compare-and-set. The shared TERMINATED array marks that onError or
 * onComplete has run. Observers that subscribe after that get the stored error, or completion,
 * right away. Each PublishSubscription is an AtomicBoolean disposed flag that removes itself from
 * its parent.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends Subject<T> {

    /**
     * Both arrays are empty but distinct, and are compared by identity, so the terminal state is
     * never mistaken for having no subscribers.
     */
    public static final PublishSubscription[] TERMINATED = new PublishSubscription[0];
    public static final PublishSubscription[] EMPTY = new PublishSubscription[0];

    public final AtomicReference<PublishSubscription<T>[]> subscribers;
    public Throwable error;

    /**
     * Constructs a PublishSubject.
     */
    public PublishSubject() {
        subscribers = new AtomicReference<PublishSubscription<T>[]>(EMPTY);
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        PublishSubscription<T> ps = new PublishSubscription<T>(observer, this);
        // onSubscribe comes before the add so the observer can dispose early; the check after the
        // add covers that case.
        observer.onSubscribe(ps);
        for (; ; ) {
            PublishSubscription<T>[] a = this.subscribers.get();
            if (a == TERMINATED) {
                Throwable ex = error;
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
                return;
            }

            int len = a.length;
            @SuppressWarnings("unchecked") PublishSubscription<T>[] b = new PublishSubscription[len + 1];
            System.arraycopy(a, 0, b, 0, len);
            b[len] = ps;
            // A failed compare-and-set means another thread changed the array, so the loop retries
            // on the fresh copy.
            if (subscribers.compareAndSet(a, b)) {
                // If the observer disposed during onSubscribe or just after it, the entry just
                // added is removed again.
                if (ps.get()) {
                    remove(ps);
                }
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Once terminated, the subject disposes any upstream it is handed.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Iterates a snapshot, so subscribers added during the loop miss this item, and disposed
        // ones are skipped.
        for (PublishSubscription<T> ps : subscribers.get()) {
            if (!ps.get()) {
                ps.actual.onNext(t);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // An error arriving after termination goes to ErrorReporter instead of to observers.
        if (subscribers.get() == TERMINATED) {
            ErrorReporter.report(t);
            return;
        }
        // error is written before TERMINATED is swapped in, so a subscriber that later sees
        // TERMINATED reads the stored error.
        error = t;

        // getAndSet installs TERMINATED and returns the live array in one step, so each subscriber
        // is signalled only once.
        for (PublishSubscription<T> ps : subscribers.getAndSet(TERMINATED)) {
            if (ps.get()) {
                // A disposed subscriber no longer listens, so the error goes to ErrorReporter
                // instead.
                ErrorReporter.report(t);
            } else {
                ps.actual.onError(t);
            }
        }
    }

    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }
        for (PublishSubscription<T> ps : subscribers.getAndSet(TERMINATED)) {
            if (!ps.get()) {
                ps.actual.onComplete();
            }
        }
    }

    /**
     * Atomically removes the given subscriber from the subscribers array.
     *
     * @param ps the subscriber to remove
     */
    public final void remove(PublishSubscription<T> ps) {
        for (; ; ) {
            PublishSubscription<T>[] a = subscribers.get();
            // Nothing can be removed from the terminal array or the empty array.
            if (a == TERMINATED || a == EMPTY) {
                return;
            }

            int len = a.length;
            int j = -1;

            for (int i = 0; i < len; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            PublishSubscription<T>[] b;
            // Removing the last subscriber reuses the EMPTY instance instead of allocating a new
            // array.
            if (len == 1) {
                b = EMPTY;
            } else {
                b = new PublishSubscription[len - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    public static final class PublishSubscription<T> extends AtomicBoolean implements Disposable {
        private static final long serialVersionUID = 3562861878281475070L;
        public final Observer<? super T> actual;
        public final PublishSubject<T> parent;

        public PublishSubscription(Observer<? super T> actual, PublishSubject<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // compareAndSet makes dispose idempotent, so only the first call removes the
            // subscription.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}

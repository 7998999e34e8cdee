/*
 * Observable operator that skips the first item: subscribeActual wraps the downstream observer in
 * a TakeSubscriber with count 1, which swallows items until its counter reaches zero and forwards
 * every item after that. Errors and completion pass straight to downstream, and disposal goes
 * straight to upstream.
 */
package unnamed;

/**
 * Drops the first {@link #count} items of the upstream and forwards the rest.
 *
 * @param <T> the value type of the upstream and downstream
 */
public final class TakeFirstOperator<T> extends UpstreamObservable<T, T> {

    /**
     * Number of items to drop.
     */
    public final long count;

    public TakeFirstOperator(SourceObservable source) {
        super(source);
        this.count = 1;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new TakeSubscriber<T>(observer, count));
    }

    public static final class TakeSubscriber<T> implements Observer<T>, Disposable {

        public Disposable upstream;

        public final Observer<? super T> downstream;

        public long remaining;

        public TakeSubscriber(Observer<? super T> actual, long remaining) {
            this.downstream = actual;
            this.remaining = remaining;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Upstream is stored only when validate accepts it, and downstream receives this
            // object, so its dispose calls reach upstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            long r = remaining;
            // With remaining 1, the first onNext drops its item and sets the counter to 0; every
            // later item is forwarded. The counter has no synchronization, so onNext calls must
            // arrive one at a time.
            if (r != 0L) {
                remaining = r - 1;
            } else {
                downstream.onNext(t);
            }
        }

        @Override
        public final void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

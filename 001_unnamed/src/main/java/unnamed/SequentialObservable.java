/*
 * Defers subscribing to first until second signals. A single SequentialDisposable given to the
 * downstream observer holds second's subscription and later first's, so disposing downstream
 * reaches whichever stage is current. Values from second are dropped, and an error from second
 * ends the sequence. The done flag makes the switch to first happen at most once.
 */
package unnamed;

/**
 * Subscribes to the second Observable and, once it emits a value or completes,
 * subscribes to the first one and relays its events.
 * <p>
 *
 * @param <T> the value type
 * @param <U> the value type of the second Observable, ignored
 */
public final class SequentialObservable<T, U> extends Observable<T> {

    public final Observable<T> first;

    public final Observable<U> second;

    public SequentialObservable(Observable<T> first, Observable<U> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable sd = new SequentialDisposable();
        // The disposable is handed downstream before second is subscribed, so downstream can
        // cancel even before second emits.
        observer.onSubscribe(sd);
        ConcatObserver parent = new ConcatObserver(sd, observer);
        second.subscribe(parent);
    }

    public final class ConcatObserver implements Observer<U> {

        public final SequentialDisposable upstream;

        public final Observer<? super T> downstream;

        /**
         * Set on the first value, completion or error from second; later signals from second are
         * then ignored or routed elsewhere.
         */
        public boolean done;

        public ConcatObserver(SequentialDisposable upstream, Observer<? super T> downstream) {
            this.upstream = upstream;
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            DisposableHelper.replace(upstream, d);
        }

        @Override
        public final void onNext(U value) {
            // The first value acts as completion; later values hit the done check and do nothing.
            onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            // Once done, downstream may already be receiving from first, so a late error from
            // second goes to the global handler instead.
            if (done) {
                RxJavaPlugins.onError(e);
            } else {
                done = true;
                downstream.onError(e);
            }
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            done = true;

            // From here on, first's events reach downstream unchanged through NextObserver.
            first.subscribe(new NextObserver());
        }

        public final class NextObserver implements Observer<T> {

            @Override
            public final void onSubscribe(Disposable d) {
                // Writes first's subscription into the shared container that downstream holds.
                DisposableHelper.set(upstream, d);
            }

            @Override
            public final void onNext(T value) {
                downstream.onNext(value);
            }

            @Override
            public final void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public final void onComplete() {
                downstream.onComplete();
            }
        }
    }
}

/*
 * A single-result stream that subscribes to an optional source. If the source completes with no
 * value, it subscribes to a fallback single source instead, and a value or error from either goes
 * downstream. The switch observer is itself the handle given downstream. Its atomic slot holds
 * first the source's resource and then the fallback's, so disposing it cancels whichever one is
 * active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchIfEmptyObservable<T> extends OneShot<T> {
    public final FlatMappedOneShot fallback;
    public final OptionalSource source;

    /**
     * Relays the fallback's outcome downstream and stores the fallback's resource in the parent's
     * slot, so disposing the parent also disposes the fallback.
     */
    public static final class FallbackObserver<T> implements OneShotObserver<T> {
        public final OneShotObserver<? super T> downstream;
        public final SwitchObserver parent;

        public FallbackObserver(OneShotObserver observer, SwitchObserver switchObserver) {
            this.downstream = observer;
            this.parent = switchObserver;
        }

        @Override
        public final void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onSubscribe(Releasable releasable) {
            // This set-once can succeed only because onComplete emptied the parent's slot before
            // subscribing to the fallback.
            ReleasableHelper.setOnce(this.parent, releasable);
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }
    }

    /**
     * The inherited atomic reference holds the current upstream resource, or the disposed marker
     * once it has been disposed.
     */
    public static final class SwitchObserver<T> extends AtomicReference<Releasable> implements OptionalObserver<T>, Releasable {
        private static final long serialVersionUID = 4603919676453758899L;
        public final OneShotObserver<? super T> downstream;
        public final OneShotSource<? extends T> fallback;

        public SwitchObserver(OneShotObserver observer, FlatMappedOneShot flatMapped) {
            this.downstream = observer;
            this.fallback = flatMapped;
        }

        @Override
        public final void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onSubscribe(Releasable releasable) {
            // Only the first resource is accepted, and only then is this observer handed
            // downstream as its handle.
            if (ReleasableHelper.setOnce(this, releasable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            ReleasableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            // Disposal is read from the slot, so this reports the state of whichever resource is
            // currently active.
            return ReleasableHelper.isDisposed((Releasable) get());
        }

        // The source completed without a value: switch over to the fallback.
        @Override
        public final void onComplete() {
            Releasable releasable = (Releasable) get();
            // Nothing happens if the observer is already disposed. Otherwise the slot is emptied
            // atomically so the fallback can store its own resource; if the slot changed
            // meanwhile, the compare-and-set fails and the switch is abandoned.
            if (releasable == ReleasableHelper.DISPOSED || !compareAndSet(releasable, null)) {
                return;
            }
            this.fallback.subscribe(new FallbackObserver(this.downstream, this));
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }
    }

    public SwitchIfEmptyObservable(OptionalSource optionalSource, FlatMappedOneShot flatMapped) {
        this.source = optionalSource;
        this.fallback = flatMapped;
    }

    @Override
    public final void subscribeActual(OneShotObserver<? super T> observer) {
        // Each subscriber gets its own switch observer, so subscriptions share no state.
        this.source.subscribe(new SwitchObserver(observer, this.fallback));
    }
}

/*
 * Wraps a CallableSource as a single-value stream. Each subscription runs the callable once,
 * unless the subscriber cancels first, and hands the non-null result to ScalarResult.complete. The
 * same call is also offered synchronously through Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableObservable<T> extends StreamSource<T> implements Callable<T> {
    public final CallableSource callable;

    public CallableObservable(CallableSource callable) {
        this.callable = callable;
    }

    /**
     * On this synchronous path a null result fails the same way as on the subscribe path, and
     * exceptions from the callable go straight to the caller.
     */
    @Override
    public final T call() {
        Object obj = this.callable.call();
        NullChecks.requireNonNull(obj, "The callable returned a null value");
        return (T) obj;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super T> actual) {
        ScalarResult scalarResult = new ScalarResult<>(actual);
        // onSubscribe runs first, so the observer can cancel before the callable runs; in that
        // case the call is skipped entirely.
        actual.onSubscribe(scalarResult);
        if (!scalarResult.isCancelled()) {
            Object value;
            try {
                value = this.callable.call();
                NullChecks.requireNonNull(value, "Callable returned null");
            } catch (Throwable th) {
                UninitializedValue.report(th);
                // A subscriber that has already cancelled is not given onError; the failure goes
                // to RxPlugins.onError instead.
                if (!scalarResult.isCancelled()) {
                    actual.onError(th);
                    return;
                } else {
                    RxPlugins.onError(th);
                    return;
                }
            }
            scalarResult.complete(value);
        }
    }
}

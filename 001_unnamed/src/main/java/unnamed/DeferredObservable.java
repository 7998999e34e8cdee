/*
 * Defers creating its source until an observer arrives: each call to i asks the supplier for a new
 * source and passes the observer to its d.
 */
package unnamed;

public final class DeferredObservable<T> extends dV1<T> {
    public final LQ1 supplier;

    public DeferredObservable(LQ1 supplier) {
        this.supplier = supplier;
    }

    public final void i(xV1<? super T> observer) {
        GV1 source;
        try {
            source = (GV1) this.supplier.call();
        } catch (Throwable error) {
            Th2.d(error);
            observer.b(b50.INSTANCE);
            observer.onError(error);
            return;
        }

        source.d(observer);
    }
}

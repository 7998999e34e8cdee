/*
 * Counts the items a source emits and reports the total once the source completes. q subscribes a
 * CountObserver to the source held in d. The observer adds one per d call, passes errors straight
 * through, and on completion sends the count and then completion downstream.
 */
package unnamed;

public final class CountOperator<T> extends E1<T, Long> {
    public CountOperator(q21 source) {
        super(source);
    }
    @Override
    public final void q(F21<? super Long> observer) {
        this.d.a(new CountObserver(observer));
    }

    public static final class CountObserver implements F21<Object>, bZ {
        public final F21<? super Long> downstream;
        public bZ upstream;
        public long count;
        public CountObserver(F21<? super Long> downstream) {
            this.downstream = downstream;
        }
        @Override
        public final void b(bZ disposable) {
            // The handle is stored, and this observer is announced downstream, only when jZ.m
            // accepts it.
            if (jZ.m(upstream, disposable)) {
                upstream = disposable;
                this.downstream.b(this);
            }
        }
        @Override
        public final void d(Object obj) {
            // The items are dropped and only the tally grows, so three items end as 3.
            count++;
        }
        @Override
        public final void onError(Throwable th) {
            downstream.onError(th);
        }
        @Override
        public final void onComplete() {
            // On error no count is sent before the error.
            downstream.d(count);
            downstream.onComplete();
        }
        @Override
        public final void dispose() {
            upstream.dispose();
        }
        @Override
        public final boolean h() {
            return upstream.h();
        }
    }
}

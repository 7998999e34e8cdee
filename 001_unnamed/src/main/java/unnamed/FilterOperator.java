/*
 * Relays items while a predicate accepts them, and ends the stream at the first rejected item. q
 * subscribes a FilterObserver to the source in d. The observer tests each item and forwards the
 * accepted ones. On the first rejection or predicate failure it disposes upstream and sends
 * completion or the error downstream.
 */
package unnamed;

public final class FilterOperator<T> extends E1<T, T> {

    public final ConnectionPredicate predicate;

    public FilterOperator(X11 source, ConnectionPredicate connectionPredicate) {
        super((q21) source);
        this.predicate = connectionPredicate;
    }

    @Override
    public final void q(F21<? super T> observer) {
        this.d.a(new FilterObserver<>(observer, this.predicate));
    }

    public static final class FilterObserver<T> implements F21<T>, bZ {
        public final Aq1<? super T> predicate;
        public final F21<? super T> downstream;
        public bZ upstream;
        /**
         * Set once a terminal event goes out. After that, items and completion are ignored and
         * errors go to fH1.b.
         */
        public boolean done;


        public FilterObserver(F21<? super T> downstream, ConnectionPredicate connectionPredicate) {
            this.downstream = downstream;
            // The cast to Aq1 throws ClassCastException here if the predicate does not implement
            // Aq1.
            this.predicate = (Aq1<? super T>)connectionPredicate;
        }

        @Override
        public final void b(bZ disposable) {
            if (jZ.m(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.b(this);
            }
        }

        @Override
        public final void d(T t) {
            boolean bM;
            if (this.done) {
                return;
            }
            try {
                bM = (this.predicate.test(t));
            } catch (Throwable th) {
                Th2.d(th);
                // Disposing first stops further items, then onError sets done and reports the
                // failure.
                this.upstream.dispose();
                onError(th);
                return;
            }
            F21<? super T> downstream = this.downstream;
            // With items 1, 2, 5 and the test x < 3, 1 and 2 pass, while 5 disposes upstream and
            // completes the stream.
            if (!bM) {
                this.done = true;
                this.upstream.dispose();
                downstream.onComplete();
                return;
            }
            downstream.d(t);
        }

        @Override
        public final void onError(Throwable th) {
            if (this.done) {
                fH1.b(th);
                return;
            }
            this.done = true;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean h() {
            return this.upstream.h();
        }
    }
}

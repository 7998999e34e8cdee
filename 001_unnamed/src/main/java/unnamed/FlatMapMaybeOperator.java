/*
 * Each subscriber gets a new observer that subscribes to the upstream, maps the success value
 * through the mapper into a second producer and relays that producer's outcome downstream. The
 * upstream field holds the outer subscription, while the observer's own atomic reference holds the
 * inner one, and dispose clears both. Completion or errors from either stage go to the same
 * downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

// 将每个值映射为 Maybe 并转发其结果的操作
public final class FlatMapMaybeOperator<T, R> extends ForwardingObservable<T, R> {
    public final MaybeMapper mapper;

    public FlatMapMaybeOperator(MaybeUpstream upstream, MaybeMapper mapper) {
        super(upstream);
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(MaybeListener<? super R> downstream) {
        // A new observer per subscriber, so no mapping or subscription state is shared between
        // subscriptions.
        FlatMapMaybeObserver observer = new FlatMapMaybeObserver<>(downstream, this.mapper);
        source.subscribe(observer);
    }

    public static final class FlatMapMaybeObserver<T, R> extends AtomicReference<DisposableRef> implements MaybeListener<T>, DisposableRef {
        public DisposableRef upstream;
        private static final long serialVersionUID = 4375739915521278546L;

        public final MaybeListener<? super R> downstream;
        public final MapperFunction<? super T, ? extends MaybeProducer<? extends R>> mapper;

        public FlatMapMaybeObserver(MaybeListener downstream, MaybeMapper mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public final void onSuccess(T value) {
            MaybeProducer ms1;
            // A thrown mapper exception, or a null result rejected by requireNonNull, goes to
            // throwIfFatal and is then reported downstream as an error without subscribing
            // anything.
            try {
                Object ms = this.mapper.apply(value);
                ObjectChecks.requireNonNull(ms, "The mapper returned a null MaybeSource");
                ms1 = (MaybeProducer) ms;
            } catch (Exception e) {
                FatalErrors.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            // The inner producer is subscribed only while this observer is not disposed, judged by
            // the inner reference held in this AtomicReference.
            if (!this.isDisposed()) {
                ms1.subscribe(new ResultObserver());
            }
        }

        @Override
        public final void onSubscribe(DisposableRef d) {
            // The outer subscription is stored only when validate accepts it; downstream then
            // receives this observer as its disposable.
            if (DisposeUtil.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            // Disposes the inner reference first, then the upstream; upstream is assigned in
            // onSubscribe, so that must have run before dispose.
            DisposeUtil.dispose(this);
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return DisposeUtil.isDisposed((DisposableRef) this.get());
        }

        @Override
        public final void onComplete() {
            // Upstream completing without a value completes downstream directly and the mapper
            // never runs.
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
             this.downstream.onError(e);
        }

        /**
         * Observer for the mapped producer; it shares the outer observer's downstream and atomic
         * reference.
         */
        public final class ResultObserver implements MaybeListener<R> {
            @Override
            public final void onSuccess(R value) {
                FlatMapMaybeObserver.this.downstream.onSuccess(value);
            }

            @Override
            public final void onSubscribe(DisposableRef d) {
                // setOnce stores the inner subscription in the outer observer's reference, which
                // dispose and isDisposed then act on.
                DisposeUtil.setOnce(FlatMapMaybeObserver.this, d);
            }

            @Override
            public final void onComplete() {
                FlatMapMaybeObserver.this.downstream.onComplete();
            }

            @Override
            public final void onError(Throwable e) {
                FlatMapMaybeObserver.this.downstream.onError(e);
             }
        }
    }
}

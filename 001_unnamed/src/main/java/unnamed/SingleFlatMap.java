/*
 * Chains two single-value asynchronous steps: subscribes to the source, passes its success value
 * to the mapper, then subscribes the Single the mapper returns and forwards its value or error
 * downstream. FlatMapObserver is both the source's observer and the Disposable handed downstream;
 * it holds the current upstream Disposable, first the source's and later the inner one's, so
 * disposing it reaches whichever step is running. Errors from the source, the mapper or the inner
 * Single all end in the same downstream onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap<T, R> extends Single<R> {
    public final MapperFunction<? super T, ? extends SingleSource<? extends R>> mapper;
    public final Single source;

    public SingleFlatMap(Single single, MapperFunction mapperFunction) {
        this.mapper = mapperFunction;
        this.source = single;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> singleObserver) {
        // Subscribing is lazy: nothing reaches the source until a downstream observer subscribes
        // here.
        FlatMapObserver flatMapObserver = new FlatMapObserver<>(singleObserver, this.mapper);
        this.source.subscribe(flatMapObserver);
    }

    public static final class FlatMapObserver<T, R> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
        private static final long serialVersionUID = 3258103020495908596L;
        public final SingleObserver<? super R> downstream;
        public final MapperFunction<? super T, ? extends SingleSource<? extends R>> mapper;

        public static final class InnerObserver<R> implements SingleObserver<R> {
            public final FlatMapObserver parent;
            public final SingleObserver<? super R> downstream;

            public InnerObserver(FlatMapObserver flatMapObserver, SingleObserver singleObserver) {
                this.parent = flatMapObserver;
                this.downstream = singleObserver;
            }

            @Override
            public final void onSuccess(R obj) {
                this.downstream.onSuccess(obj);
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                // Replaces the parent's stored Disposable with the inner subscription, so a later
                // dispose on the parent reaches the inner Single.
                DisposableHelper.replace(this.parent, disposable);
            }

            @Override
            public final void onError(Throwable th) {
                this.downstream.onError(th);
            }
        }

        public FlatMapObserver(SingleObserver<? super R> singleObserver, MapperFunction<? super T, ? extends SingleSource<? extends R>> mapperFunction) {
            this.downstream = singleObserver;
            this.mapper = mapperFunction;
        }

        @Override
        public final void onSuccess(T obj) {
            SingleObserver<? super R> singleObserver = this.downstream;
            SingleSource singleSource;
            try {
                Object objApply = this.mapper.apply(obj);
                // A null result from the mapper fails here and is delivered downstream as an
                // error, the same way as an exception thrown by the mapper.
                ObjectHelper.requireNonNull(objApply, "The single returned by the mapper is null");
                singleSource = (SingleSource) objApply;
            } catch (Throwable th) {
                UninitializedValue.throwIfFatal(th);
                singleObserver.onError(th);
                return;
            }
            // Skips the inner subscription if downstream disposed while the mapper was running.
            if (!isDisposed()) {
                singleSource.subscribe(new InnerObserver<>(this, singleObserver));
            }
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // setOnce accepts only the first upstream Disposable, so downstream gets onSubscribe
            // once, with this observer as its handle.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            // get() holds the source's Disposable, or the inner one after replacement.
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }
    }
}

/*
 * Holds a shared transformer that returns its upstream Observable unchanged, for use as a no-op
 * composition step.
 */
package unnamed;

public final class Transformers {

    public static final ObservableTransformer<Object, Object> IDENTITY = new ObservableTransformer<Object, Object>() {
        @Override
        public ObservableSource<Object> apply(Observable<Object> upstream) {
            return upstream;
        }
    };
}

/*
 * Pairs a value holder with a coroutine context. Reads and writes go straight to the wrapped
 * holder, so this object and the holder always show the same value; the context is only stored and
 * returned.
 */
package unnamed;

public final class DelegatingMutableState<T> implements TypedListener<T>, ValueHolder<T> {

    public final ValueHolder<T> delegate;

    public final CoroutineContext2 coroutineContext;

    public DelegatingMutableState(ValueHolder<T> valueHolder, CoroutineContext2 coroutineContext) {
        this.delegate = valueHolder;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext2 getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final T getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final void setValue(T obj) {
        this.delegate.setValue(obj);
    }
}

/*
 * Deferred value whose await hands the continuation, cast to the raw type, to the inherited
 * awaitInternal; the constructor flag goes straight to the superclass.
 */
package unnamed;

public final class DeferredSuspendable<T> extends ActiveJobCheck implements DeferredValue<T> {


    public DeferredSuspendable(boolean active) {
        super(active);
    }

    @Override
    public final Object await(SuspendContinuation<? super T> $completion) {
        Object result = awaitInternal((SuspendContinuation) $completion);
        return result;
    }
}

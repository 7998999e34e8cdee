/*
 * Coroutine job that reports a ChildCancelSignal as handled and passes any other exception to
 * cancelWithCause, returning its answer.
 */
package unnamed;

public final class ExceptionHandlingJob<T> extends ScopedJob<T> {
    public ExceptionHandlingJob(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override
    public final boolean handlesException(Throwable th) {
        if (th instanceof ChildCancelSignal) {
            return true;
        }
        return cancelWithCause(th);
    }
}

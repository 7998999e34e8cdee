/*
 * Runnable base that resumes a coroutine continuation on a worker thread. Subclasses supply the
 * delegate continuation and its stored result. run installs the continuation's thread context,
 * resumes with a value, an exception or a cancellation, and then restores the context.
 * getExceptionalResult and getSuccessfulResult decode the stored state. Any throwable escaping run
 * is reported through handleFatalException instead of reaching the executing thread.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal abstract class DispatchedTask<T>(
    @JvmField public var resumeMode: Int
): ScheduledTask() {

    public abstract fun getDelegate(): Continuation<T>

    public abstract fun getResult(): Any?

    public open fun getExceptionalResult(state: Any?): Throwable? = if (state is ExceptionalState) state.cause else null

    /**
     * The cast is unchecked, so the caller's T must match the type of the stored state.
     */
    @Suppress("UNCHECKED_CAST")
    public open fun <T> getSuccessfulResult(state: Any?): T = state as T

    public open fun onCancellation(cause: CancellationException?) {}

    public fun handleFatalException(exception: Throwable) {
        val reason = FatalCoroutineError(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            exception
        )
        CoroutineExceptions.report(getDelegate().context, reason)
    }

    final override fun run() {
        try {
            // The delegate must be a DispatchingContinuation. Any other type fails this cast and
            // goes to handleFatalException.
            val delegate = getDelegate() as DispatchingContinuation<T>
            val continuation = delegate.continuation
            val threadContextElement = delegate.threadContextElement
            val context = continuation.context
            val oldValue = ThreadContexts.updateThreadContext(context, threadContextElement)
            // When a previous thread value was saved, the undispatched completion is given it and
            // later decides whether this frame may restore it.
            val undispatchedCompletion = if (oldValue !== ThreadContexts.noThreadElements) {
                CoroutineContexts.updateUndispatchedCompletion(continuation, context, oldValue)
            } else null
            try {
                val jobContext = continuation.context
                val state = getResult()
                val exception = getExceptionalResult(state)
                // only the cancellable resume modes (1 and 2) look at the job
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2)) {
                    jobContext[CoroutineJob]
                } else null
                // A cancelled job takes priority over a successful result: onCancellation runs
                // first, then the continuation resumes with the job's cancellation exception.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(cause)
                    continuation.resumeWithException(cause)
                } else if (exception != null) {
                    continuation.resumeWithException(exception)
                } else {
                    continuation.resume(getSuccessfulResult<T>(state))
                }
            } finally {
                // Restoring is skipped only when an undispatched completion exists and its
                // clearThreadContext returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContexts.restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            handleFatalException(e)
        }
    }
}

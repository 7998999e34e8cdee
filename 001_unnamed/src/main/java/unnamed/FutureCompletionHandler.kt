/*
 * Passes a job's completion on to the underlying future of a JobListenableFuture. On success the
 * future must already be done. Cancellation cancels it with interruption, and other failures set
 * an exception on it.
 */
package unnamed

import java.util.concurrent.CancellationException

class FutureCompletionHandler<T>(
    private val future: JobListenableFuture<T>
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val underlyingFuture = future.underlying
        if (cause == null) {
            // require throws IllegalArgumentException if the job finished normally but the future
            // is still not done.
            require(underlyingFuture.isDone)
        } else if (cause is CancellationException) {
            underlyingFuture.cancel(true)
        } else {
            // Fail the future with the original cause when there is one.
            underlyingFuture.setException(cause.cause ?: cause)
        }
    }
}

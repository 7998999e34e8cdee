/*
 * Holds a resumed result with an optional cancel handler, cancellation callback, idempotent-resume
 * token and cancellation cause, all compared by data-class equality.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal data class CompletedContinuation<R> (
    val result: R,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable, result: R, context: CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
)

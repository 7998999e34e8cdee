/*
 * Flow that runs `action` once after its upstream finishes. On an upstream exception, `action`
 * receives the cause through a `ThrowingCollector`, and the exception is then rethrown. On normal
 * completion, `action` receives null through a `SafeCollector` over the downstream collector, so
 * it may emit.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnCompletionFlow<T>(
    val upstream: Flow<T>,
    val action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            ThrowingCollector(e).invokeSafely(action, e)
            // The original exception propagates after `action` has run, so `action` cannot swallow
            // an upstream failure.
            throw e
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.action(null)
        } finally {
            // Running this in `finally` releases the safe collector even when `action` throws.
            safeCollector.releaseIntercepted()
        }
    }
}

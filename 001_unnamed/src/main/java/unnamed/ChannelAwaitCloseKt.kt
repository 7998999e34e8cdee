/*
 * Suspends a producer until its channel is closed, then runs block. Because block sits in finally,
 * it also runs when the wait is cancelled or fails.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
	val collectContext = currentCoroutineContext()
	// Passes only when the current Job is this same scope object.
	if (collectContext[Job] !== this) {
		error("awaitClose() can only be invoked from the producer context")
	}
	try {
		suspendCancellableCoroutine<Unit> { invokeOnClose(vt1(it)) }
	} finally {
		block()
	}
}

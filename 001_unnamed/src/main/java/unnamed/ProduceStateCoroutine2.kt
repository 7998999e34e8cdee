/*
 * Runs the producer with a receiver that wraps the given state and the scope's coroutine context,
 * and returns once the producer finishes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun <T> ProduceStateCoroutine2(scope: CoroutineScope, state: MutableState<T>, producer: suspend TypedListener<T>.() -> Unit) {
	val produceScope = DelegatingMutableState(state, scope.coroutineContext)
	producer.invoke(produceScope)
}

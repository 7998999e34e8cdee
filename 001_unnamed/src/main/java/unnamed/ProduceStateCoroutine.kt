/*
 * Runs the producer block with a receiver that yt1 builds from the given state and the scope's
 * coroutine context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope

class ProduceStateCoroutine<T>(
    private val scope: CoroutineScope,
    private val producer: suspend ProduceStateScope<T>.() -> Unit,
    private val state: MutableState<T>
) {

    suspend fun run() {
        yt1(state, scope.coroutineContext).producer()
    }
}

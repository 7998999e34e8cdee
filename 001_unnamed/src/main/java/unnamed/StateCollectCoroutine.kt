package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

// Copies every value of the flow into the state, switching context only when one is given.
suspend fun collectState(state: MutableState<Any?>, context: CoroutineContext, flow: Flow<Any?>) {
    // An empty context means no switch, so collection stays in the caller's context.
    if (context == EmptyCoroutineContext) {
        flow.collect(StateEmitter(state))
    } else {
        withContext(context) {
            flow.collect(InnerStateEmitter(state))
        }
    }
}

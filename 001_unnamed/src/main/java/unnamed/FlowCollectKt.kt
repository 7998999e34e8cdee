package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits the value, then aborts the surrounding collection
suspend fun FlowCollector<Any>.abortFlowCollection(value: Any, exception: Any): Nothing {
    // Emitting before throwing means downstream receives the value before collection stops.
    emit(value)
    throw w0(exception)
}

/*
 * Wraps a collector so that each emitted value first runs action and is then passed downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class OnEachCollector<T>(
    private val downstream: FlowCollector<T>,
    private val action: suspend (value: T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
        downstream.emit(value)
    }
}

/*
 * Drops values while the predicate holds, then forwards the first failing value and every later
 * one unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class DropWhileCollector<T>(
    private val matched: Ref.BooleanRef,
    private val downstream: FlowCollector<T>,
    private val predicate: suspend (T) -> kotlin.Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Once set, the predicate is never called again.
        if (matched.element) {
            return downstream.emit(value)
        }

        if (predicate(value)) {
            return
        }
        matched.element = true
        downstream.emit(value)
    }
}

/*
 * Increments a shared counter on each emitted value. When the total is below 1 the value is
 * forwarded downstream; otherwise the value and signal go to abortFlowCollection.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class TakeCollector<T>(
	private val counter: Ref.IntRef,
	private val downstream: FlowCollector<T>,
	private val signal: Any,
) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		val total = ++counter.element
		if (total < 1) {
			downstream.emit(value)
		} else {
			abortFlowCollection(downstream, value, signal)
		}
	}
}

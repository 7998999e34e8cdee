/*
 * Each emit passes the value, the stored context, thread-context state computed once at
 * construction and a lambda forwarding to downstream to withUndispatchedContext.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class UndispatchedFlowCollector<T>(
    downstream: FlowCollector<T>,
    context: CoroutineContext2,
) : FlowCollector<T> {
    private val context = context

    private val countOrElement = threadContextElements(context)

    // 在目标上下文中把元素转发给下游收集器
    private val emitRef: suspend (T) -> Unit = { downstream.emit(it) }

    override suspend fun emit(value: T) {
        withUndispatchedContext(context, value, countOrElement, emitRef)
    }
}

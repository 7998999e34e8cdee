/*
 * Binds a fixed collector to a two-argument suspend block, so the block can be launched where only
 * a scope is passed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScopedFlowRunner(
    private val flow: suspend (CoroutineScope, FlowCollector<Any?>) -> Unit,
    private val collector: FlowCollector<Any?>,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(coroutineScope: CoroutineScope): Unit =
        flow.invoke(
            coroutineScope,
            collector
        )
}

/*
 * A flow that collects upstream through an OnEachCollector, so action runs on each value before
 * the given collector receives it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// flow.onEach { ... }
internal class OnEachFlow(
    private val upstream: SourceFlow<Any>,
    private val action: suspend (value: Any) -> Unit
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(OnEachCollector(collector, action))
    }
}

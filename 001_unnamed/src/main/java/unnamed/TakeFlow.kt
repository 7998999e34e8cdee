/*
 * Collects the upstream through a counting collector and swallows the abort exception only when it
 * carries this collection's own marker. Aborts raised by other flows still propagate.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TakeFlow<T>(private val upstream: unnamed.SourceFlow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val count = Ref.IntRef()
        // Marks the abort raised by this flow's own collector
        val self = Any()
        try {
            upstream.collect(unnamed.TakeCollector(count, collector, self))
        } catch (e: unnamed.AbortFlowException) {
            if (e.owner !== self) throw e
        }
    }
}

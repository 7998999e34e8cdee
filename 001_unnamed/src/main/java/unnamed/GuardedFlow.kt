/*
 * Each collection wraps the collector, the guard and a fresh flag in a DropWhileCollector before
 * collecting the upstream flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class GuardedFlow<T>(val upstream: Flow<T>, val guard: suspend (T) -> Boolean): Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>){
        val isFirstCollect = Ref.BooleanRef()
        upstream.collect(DropWhileCollector(isFirstCollect, collector, guard))
    }
}

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow<T>(
    @JvmField val upstream: Flow<T>,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Marks that nothing has been emitted yet, so the first value always passes.
        val noValue = Any()
        var previous: Any? = noValue
        // Compares with equals, so only consecutive equal values are dropped; repeats that are not
        // consecutive still pass.
        upstream.collect { value -> if (previous === noValue || previous != value) { previous = value; collector.emit(value) } }
    }
}

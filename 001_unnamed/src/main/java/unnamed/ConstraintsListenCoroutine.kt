/*
 * Picks the trackers in controllers.a whose b accepts spec and turns each into a flow through BI
 * and BA0.c. It combines them with vw2 and BA0.f and hands every combined value to callback.d
 * together with spec.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ConstraintsListenCoroutine(private val controllers: uw2, private val spec: kx2, private val callback: A31) {
    suspend fun listenConstraints() {
        val trackers = controllers.a.filter { it.b(spec) }
        val states = trackers.map { BA0.c(BI(it, null)) }
        val combined = BA0.f(vw2(states.toTypedArray()))
        // Suspends until the combined flow completes or the caller is cancelled.
        combined.collect(ConstraintsItemCollector(callback, spec))
    }

    private class ConstraintsItemCollector(
        private val action: A31,
        private val spec: kx2
    ) : FlowCollector<VI> {
        override suspend fun emit(value: VI) {
            action.d(spec, value)
        }
    }
}

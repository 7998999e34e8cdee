/*
 * Wraps a downstream collector so that any throwable from its emit is stored in failureRef and
 * then rethrown, letting the caller tell downstream failures apart.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values downstream and records any exception thrown there.
 */
class CatchingCollector<T>(
    private val downstream: FlowCollector<T>,
    private val failureRef: Ref.ObjectRef<Throwable?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            downstream.emit(value)
        } catch (t: Throwable) {
            failureRef.element = t
            throw t
        }
    }
}

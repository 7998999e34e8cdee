/*
 * Applies a transform to each upstream value and cancels the transform of the previous value when
 * a new one arrives. flowCollect opens a scope and sends each value to a TransformLatestCollector,
 * which shares the latest job with it through a Ref.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ChannelFlowOperator] that cancels the running transform of the previous value
 * whenever the upstream emits a new one.
 */
class ChannelFlowTransformLatest<T, R>(
    val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowOperator<T, R>(
    flow, context, capacity, onBufferOverflow
) {
    /**
     * Returns a copy with the same transform and upstream but with the given context, capacity and
     * overflow policy.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<R> =
	    ChannelFlowTransformLatest(transform, flow, context, capacity, onBufferOverflow)

	/**
	 * coroutineScope returns only after every transform launched in it has finished, so the last
	 * value's transform always completes.
	 */
	override suspend fun flowCollect(collector: FlowCollector<R>): Unit = coroutineScope {
        // Holds null until the first value arrives. After that it holds the job of the transform
        // that is running.
        val previousFlow = Ref.ObjectRef<Job?>()
	    flow.collect(TransformLatestCollector(previousFlow, this, this@ChannelFlowTransformLatest, collector))
    }

}

/*
 * Lets only the latest upstream value's transform run for ChannelFlowTransformLatest. Each emit
 * cancels the previous transform and waits for it to end. It then launches the new transform in
 * the shared scope and stores the job in the shared Ref.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TransformLatestCollector<T,R> (private val previousFlow: Ref.ObjectRef<Job?>,
                              private val scopedFlow: CoroutineScope,
                              private val ChannelFlowTransformLatest_outer: ChannelFlowTransformLatest<T, R>
                                ,private val collector: FlowCollector<R>
):FlowCollector<T>{
    override suspend fun emit(value: T) {
        // join waits until the cancelled transform has ended, so two transforms never emit into
        // the collector at once.
        previousFlow.element?.run {
            cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
            join()
        }


        // UNDISPATCHED runs the transform at once in the emitting coroutine until its first
        // suspension.
        previousFlow.element = scopedFlow.launch(start = CoroutineStart.UNDISPATCHED) {
            ChannelFlowTransformLatest_outer.transform.invoke(collector, value)
        }
    }

}

/*
 * Starts a suspend block for a ScopeJob and turns its immediate outcome into that job's completion
 * state.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object SuspendBridge {

    /**
     * 以 receiver 作为完成对象直接启动 block；
     * 未挂起时同步完成并返回结果，否则返回 COROUTINE_SUSPENDED
     */
    fun runSuspending(
        receiver: ScopeJob,
        parent: ScopeJob,
        block: Function2<ScopeJob, *, Any?>,
    ): Any? {
        @Suppress("UNCHECKED_CAST")
        val startResult = try {
            if (block !is BaseContinuation) {
                CoroutineStarter.startUnintercepted(block, parent, receiver)
            } else {
                (block as (ScopeJob, ScopeJob) -> Any?)
                    .invoke(parent, receiver)
            }
        } catch (e: Throwable) {
            // A throw during start is wrapped as a FailedResult, so it goes through tryComplete
            // like any other result instead of escaping here.
            FailedResult(e, false)
        }

        var result: Any? = COROUTINE_SUSPENDED
        if (startResult !== result) {
            val done = receiver.tryComplete(startResult)
            // If tryComplete reports completingWaitingChildren, the job still waits on its
            // children and the caller gets COROUTINE_SUSPENDED. A FailedResult rethrows its cause,
            // and anything else is unwrapped as the value.
            result = if (done === FlowUtilsKt.completingWaitingChildren) {
                return COROUTINE_SUSPENDED
            } else if (done is FailedResult) {
                throw done.cause
            } else {
                FlowUtilsKt.unwrapValue(done)
            }
        }

        return result
    }
}

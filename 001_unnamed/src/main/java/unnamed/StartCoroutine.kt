/*
 * Continuation state machine that runs a suspend block with a given receiver. label 0 means not
 * started, 1 means waiting for the block to resume, and 2 means completed.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * 首次恢复时以接收者调用挂起函数块，再次恢复时直接返回结果
 */
@Suppress("UNCHECKED_CAST")
class ReceiverBlockContinuation(
    completion: Continuation<*>,
    context: CoroutineContext,
    val block: Function2<Any?, Any?, Any?>,
    val receiver: Continuation<*>,
) : BaseContinuation(completion as Continuation<Any?>, context) {

    var label = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            // A failed result is rethrown rather than returned, so the error reaches the caller.
            ResultSupport.throwOnFailure(result)
            return result
        }
        label = 1
        ResultSupport.throwOnFailure(result)
        // If the block suspends, its marker is returned, and the later resume enters with label 1
        // and passes the result through.
        return block.invoke(receiver, this)
    }
}

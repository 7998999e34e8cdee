/*
 * A one-shot coroutine state machine. Label 0 runs block with the receiver, label 1 returns the
 * resumed result, and any later resume throws.
 */
package unnamed

import kotlin.coroutines.Continuation

// 以 receiver 为参数执行一次挂起函数 block 的 Continuation
class SuspendLambdaContinuation(
    completion: Continuation<Any?>,
    val receiver: Continuation<*>,
    val block: (Any?, Continuation<Any?>) -> Any?
) : RestrictedContinuation(completion) {
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            ResultChecks.throwOnFailure(result)
            return result
        }
        label = 1
        ResultChecks.throwOnFailure(result)
        // If block suspends, its suspension marker goes back to the caller, and the next resume
        // enters the label 1 branch.
        return block.invoke(receiver, this)
    }
}

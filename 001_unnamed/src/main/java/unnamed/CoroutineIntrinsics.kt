/*
 * Builds and starts coroutines without going through an interceptor. Both creation and direct
 * start use a restricted wrapper when the completion's context is EmptyCoroutineContext, and a
 * context-carrying wrapper otherwise. intercepted is a separate step that wraps a continuation
 * with its interceptor, if it has one.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** 创建协程，但不立即执行（返回 Continuation，手动调用 resume 启动） */
internal fun createCoroutineUnintercepted(
    receiver: Continuation<*>,
    completion: Continuation<*>,
    block: Function2<*, *, *>
): Continuation<Unit> {
    // A block that is already a BaseContinuation creates its own continuation, so no extra wrapper
    // is added.
    if (block is BaseContinuation) {
        return block.create(receiver, completion)
    }
    val context = completion.context
    // This is an identity check: only the EmptyCoroutineContext singleton selects the restricted
    // form.
    if (context === EmptyCoroutineContext) {
        return RestrictedCreatedContinuation(completion, receiver, block)
    }
    return CreatedContinuation(completion, context, block, receiver)
}

/** 返回经拦截器包装后的 Continuation；无法拦截时返回自身 */
@Suppress("UNCHECKED_CAST")
internal fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
    val impl = continuation as? InterceptableContinuation
    if (impl != null) {
        val result = impl.intercepted()
        if (result != null) {
            return result as Continuation<T>
        }
    }
    return continuation
}

/** 不经拦截直接启动挂起函数，返回其结果或挂起标记 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> startCoroutineUninterceptedOrReturn(
    block: Function2<R, Continuation<T>, Any?>,
    receiver: R,
    completion: Continuation<T>
): Any? {
    val context = completion.context
    val wrapper: BaseContinuation = if (context === EmptyCoroutineContext) {
        RestrictedSimpleContinuation(completion as Continuation<Any?>)
    } else {
        SimpleContinuation(completion as Continuation<Any?>, context)
    }
    // The block runs in the current call frame with no dispatch. The wrapper, not completion, is
    // the continuation the block will later resume.
    return (block as Function2<R, Any?, Any?>).invoke(receiver, wrapper)
}

/*
 * Holds the state of a suspended call into EngineInterceptor. The fields keep the interceptor, the
 * request, the engine, the chain and shared Ref holders across suspension points. invokeSuspend
 * stores the incoming result and re-enters EngineInterceptor.c with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class EngineExecuteContinuation(
    @JvmField val interceptor: EngineInterceptor,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    @JvmField var savedInterceptor: EngineInterceptor? = null
    @JvmField var request: Any? = null
    @JvmField var engine: Any? = null
    @JvmField var chain: Any? = null

    @JvmField var scopeRef: Ref.ObjectRef<*>? = null
    @JvmField var requestRef: Ref.ObjectRef<*>? = null
    @JvmField var resultRef: Ref.ObjectRef<*>? = null
    @JvmField var fetchRef: Ref.ObjectRef<*>? = null

    var result: Result<Any?> = Result.success(null)
    @JvmField var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label marks the next call to c as a resumption, and c is passed
        // null arguments.
        label = label or Int.MIN_VALUE
        return EngineInterceptor.c(interceptor, null, null, null, null, this)
    }
}

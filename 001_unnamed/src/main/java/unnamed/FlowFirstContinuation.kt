/*
 * Keeps the state of a suspended flow first call between resumptions in its result reference,
 * collector and label fields. Each resume stores the result, sets the top bit of label and calls
 * BA0.g with this object.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

@ZN(c = "kotlinx.coroutines.flow.FlowKt__ReduceKt", f = "Reduce.kt", l = [179], m = "first")
class FlowFirstContinuation<T>(
    completion: Continuation<Any?>?
) : dK(completion) {
    @JvmField var resultRef: Ref.ObjectRef<Any?>? = null
    @JvmField var collector: Ae0? = null
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return BA0.g(null, this)
    }
}

/*
 * Wraps one suspending call to initModel.api.getAiSmartRecStatus as a one-argument suspend lambda
 * with two labels. invoke builds a fresh copy through create and starts it with a Unit result.
 * Label 0 makes the call. If the call suspends, COROUTINE_SUSPENDED is returned, and the later
 * resume at label 1 rethrows a failure or returns the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(c = "com.welririx.trimphotolib.module.init.AlbumInitModel\$requestAiSmartStatus\$2", f = "AlbumInitModel.kt", l = [152], m = "invokeSuspend")
internal class AiSmartStatusCoroutine(
    @JvmField val initModel: InitModel,
    completion: Continuation<in AiSmartStatusCoroutine>?
) : SuspendLambda(1, completion as Continuation<Any?>?), (Continuation<Any?>) -> Any? {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return result.value
        }
        result.throwOnFailure()
        val api = initModel.api
        // The label moves to 1 before the call, so a resume after suspension takes the
        // early-return branch instead of calling the api again.
        this.label = 1
        val response = (api::getAiSmartRecStatus as (Continuation<Any?>) -> Any?)(this)
        if (response === suspended) {
            return suspended
        }
        return response
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return AiSmartStatusCoroutine(initModel, completion as Continuation<in AiSmartStatusCoroutine>)
    }

    override operator fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as AiSmartStatusCoroutine).invokeSuspend(Result.success(Unit))
    }
}

/*
 * Turns a Retrofit Call into a cold Flow that enqueues the call when collected, emits the single
 * response body and then completes. Failures from the call, and any exception thrown downstream
 * from emit, are rethrown only after the collector's continuation has been re-dispatched.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

internal fun <T : Any> Call<T>.asyncBodyFlow(): Flow<T> {
    return flow {
        try {
            // 将 Retrofit 回调转成可挂起结果。
            val body = suspendCancellableCoroutine<T> { cont ->
                // 协程取消时同步取消底层 Call。
                cont.invokeOnCancellation(CallCancelHandler(this@asyncBodyFlow))
                // 以协程方式接收异步响应（成功返回 body，非成功响应抛 HttpException）。
                this@asyncBodyFlow.enqueue(RetrofitCallbackToContinuation(cont))
            }
            emit(body)
        } catch (e: Exception) {
            // 经 Default 调度器重新分发后再抛出异常。
            suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
                Dispatchers.Default.dispatch(continuation.context) {
                    // intercepted() wraps the continuation with its own dispatcher, so the
                    // exception surfaces there after the hop through Default.
                    continuation.intercepted().resumeWithException(e)
                }
                COROUTINE_SUSPENDED
            }
        }
    }
}

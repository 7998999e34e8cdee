/*
 * Runs a Retrofit Call asynchronously and emits its Response into the calling Flow. The call is
 * enqueued inside suspendCancellableCoroutine, cancelled if the coroutine is cancelled, and
 * resumes with either the response or the failure.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** 异步执行 Retrofit 的 Call，并将响应发送到 Flow */
suspend fun FlowCollector<Response<Any>>.asyncResponseFlow(call: Call<Any>) {
    try {
        emit(
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback<Any> {
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        continuation.resumeWithException(t)
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // Any HTTP status, including error codes, arrives here as a Response, so
                        // it is emitted rather than thrown.
                        continuation.resume(response)
                    }
                })
            }
        )
    } catch (e: Exception) {
        // 先挂起，再经 Dispatchers.Default 调度后以异常恢复
        suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
            Dispatchers.Default.dispatch(continuation.context) {
                // The caught exception still reaches the caller, but only after the coroutine
                // suspends and is resumed through its own dispatcher from a task posted to
                // Dispatchers.Default.
                continuation.intercepted().resumeWithException(e)
            }
            COROUTINE_SUSPENDED
        }
    }
}

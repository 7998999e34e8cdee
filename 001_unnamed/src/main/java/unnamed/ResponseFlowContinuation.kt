package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Executes [call] synchronously, cancelling it if the coroutine is cancelled, and emits its response.
 */
suspend fun FlowCollector<Response<Any>>.emitResponse(call: Call<Any>) {
    val resp = suspendCancellableCoroutine<Response<Any>> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        try {
            continuation.resume(call.execute())
        }catch (throwable : Exception) {
            // Only Exception is caught, so an Error escapes the block.
            continuation.resumeWithException(throwable)
        }
    }
    emit(resp)
}

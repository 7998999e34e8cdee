/*
 * Wraps a Retrofit Call as a one-value Flow. The call runs synchronously on the collector's
 * thread, the body is emitted on success, and an HTTP error or thrown exception ends the flow with
 * that error.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.HttpException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 同步执行调用，成功时发出正文，否则以异常结束
 */
fun <T : Any> Call<T>.bodyFlow(): Flow<T> = flow {
    val body = suspendCancellableCoroutine<T> { continuation ->
        continuation.invokeOnCancellation {
            // Cancelling the collecting coroutine cancels the underlying Call as well.
            cancel()
        }
        // block thread until response is received
        try {
            val response = execute() // execute() is a blocking call
            if (response.isSuccessful) {
                continuation.resume(response.body()!!) // for null body, will throw exception
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        } catch (exception: Exception) {
            continuation.resumeWithException(exception)
        }
    }
    emit(body)
}

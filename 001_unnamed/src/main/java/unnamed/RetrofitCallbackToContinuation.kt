/*
 * Retrofit callback that completes a cancellable continuation once for each call. It resumes with
 * the body for a 2xx response that carries one, and otherwise fails it with the transport error or
 * an exception.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class RetrofitCallbackToContinuation<T : Any> internal constructor(
    private val continuation: CancellableContinuation<T>,
) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // A successful response with a null body resumes the caller with NullPointerException.
            val body = response.body()
            if (body != null) {
                continuation.resume(body)
            } else {
                continuation.resumeWithException(NullPointerException("Response body was null"))
            }
        } else {
            // HttpException keeps the whole non-2xx response, so callers can read its code and
            // error body.
            continuation.resumeWithException(HttpException(response))
        }
    }
}

/*
 * Cancellation callback that cancels the wrapped Retrofit Call on every invocation, whatever the
 * cause.
 */
package unnamed

import retrofit2.Call

class CallCancelHandler<T : Any> internal constructor(
    private val call: Call<T>,
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}

/*
 * Retrofit call adapter that wraps each call in AsyncBodyFlowContinuation, BlockFlow and
 * WrappedFlow, returning the outer object untyped.
 */
package unnamed

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class CoroutineCallAdapter<R>(
    private val responseType: Type
) : CallAdapter<R, Any> {

    override fun adapt(call: Call<R>): Any = WrappedFlow(BlockFlow(AsyncBodyFlowContinuation(call, null)))

    override fun responseType(): Type = responseType
}

/*
 * Adapts a Retrofit call for flow-based use by wrapping it in a response continuation, a source
 * flow and a result flow. It reports the type given at construction as the response type.
 */
package unnamed

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class CoroutineCallAdapter2<R : Any>(type: Type) : CallAdapter<R, Any> {

    val type: R = type as R

    //    构建代理人
    override fun adapt(call: Call<R>): Any {
        val continuation = AsyncResponseFlowContinuation(call, null)
        val accept = SourceFlow(continuation)
        return ResultFlow(accept)
    }

    //   转化值
    override fun responseType(): Type {
        return (type ?: throw NullPointerException("null cannot be cast to non-null type java.lang.reflect.Type")) as Type
    }
}

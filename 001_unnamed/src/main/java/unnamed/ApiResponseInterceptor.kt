/*
 * Logs each non-null response body with its request URL, then returns a copy of the response
 * carrying a new body built from the logged text. If logging throws, a service-error BaseResponse
 * string replaces it.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.lorviro.nativevideo.R
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 接口数据处理
 */
class ApiResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body
        if (responseBody != null) {
            // string() consumes the body stream, so the response must be rebuilt with a fresh body
            // below.
            var string = responseBody.string()
            try {
                TrimLogger.instance.verbose("数据返回接口", request.url.toString())
                TrimLogger.instance.v(string.toString())
            } catch (e: Exception) {
                string = BaseResponse<Any>().copy(500, ResourceHelper.getString(R.string.service_error)).toString()
            }
            val newResponseBody = string?.toResponseBody()
            return response.newBuilder().body(newResponseBody).build()
        }
        return response
    }
}

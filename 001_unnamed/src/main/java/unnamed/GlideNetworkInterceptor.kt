package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each image request that reached the network and failed, with the address it went to. */
class GlideNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            TrimLogger.getInstance().warn(
                "GlideNetwork",
                "${response.code} ${request.method} ${request.url} via ${chain.connection()?.route()?.socketAddress}"
            )
        }
        return response
    }
}

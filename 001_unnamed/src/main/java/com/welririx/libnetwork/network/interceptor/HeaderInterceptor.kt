package com.welririx.libnetwork.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor
/**
 * Adds the non-blank headers of the provider without replacing headers the request already has.
 *
 * @param headerProvider optional request header provider, [RequestHeaderProviders.provider] when null
 */
@JvmOverloads
constructor(
        private val headerProvider: RequestHeaderProvider? = null
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The provider is read on each request, so a later change to
        // RequestHeaderProviders.provider takes effect at once.
        val headers = (headerProvider ?: RequestHeaderProviders.provider).headers()
        val newMap = mutableMapOf<String, String>()

        headers.entries.forEach {
            // Blank values are dropped so they cannot clear or override anything.
            if (!it.value.isBlank()){
                newMap[it.key] = it.value
            }
        }

        if (newMap.isEmpty()) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        val requestBuilder = request.newBuilder()
        newMap.entries.forEach(action = {
            val key = it.key
            val value = it.value
            if (request.header(key) == null) {
                requestBuilder.header(key, value)
            }
        })
        return chain.proceed(requestBuilder.build())
    }

}

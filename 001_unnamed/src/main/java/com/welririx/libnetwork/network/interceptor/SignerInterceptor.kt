/*
 * Signs each request by adding an authx header. The header carries a random nonce, the current
 * time in milliseconds, and a signature from the native platformCalcSign. The signature is
 * computed over the encoded path, the request's param content, the nonce, the timestamp and
 * apiKey. The native library is loaded when the interceptor is constructed, before any intercept
 * call.
 */
package com.welririx.libnetwork.network.interceptor

import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class SignerInterceptor(var apiKey: String) : Interceptor {
    init {
        System.loadLibrary("sskit-native")
    }

    private fun getRequestParamContent(request: Request): String? {
        return if (request.method.equals("get", ignoreCase = true)) {
            val url = request.url
            // Names are sorted, so ?b=2&a=1 becomes "a=1&b=2". A repeated name appears once, with
            // its first value.
            url.queryParameterNames.sorted().joinToString("&") {
                "$it=${url.queryParameter(name = it)}"
            }
        } else {
            val buffer = Buffer()
            // A request with no body leaves the buffer empty, giving an empty string.
            request.body?.writeTo(buffer)
            buffer.readUtf8()
        }
    }



    override fun intercept(chain: Interceptor.Chain): Response {
        var newRequest = chain.request()
        val path = newRequest.url.encodedPath
        val paramContent = getRequestParamContent(newRequest)
        // The upper bound is exclusive, so the nonce is always a six-digit number from 100000 to
        // 999999.
        val nonce: Int = Random.nextInt(100000, 1000000)
        if (paramContent != null) {
            val timestamp = System.currentTimeMillis()
            val sign = hashMapOf(
                "path" to path,
                "paramContent" to paramContent,
                "nonce" to nonce.toString(),
                "timestamp" to timestamp.toString(),
                "apiKey" to apiKey
            ).let { platformCalcSign(it) }.let { "nonce=$nonce&timestamp=$timestamp&sign=$it" }
            newRequest = newRequest.newBuilder()
                .header("authx", sign).build()
        }
        return chain.proceed(newRequest)
    }
    external fun platformCalcSign(params: Map<String, String>): String
}

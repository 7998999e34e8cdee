/*
 * Adds the shared photo library request headers to every outgoing OkHttp request, and never
 * replaces a header the request already carries.
 */
package com.welririx.trimphotolib.service.interceptor

import android.text.TextUtils
import androidx.annotation.Keep
import okhttp3.Interceptor
import okhttp3.Response

@Keep
class HeaderInsertInterceptor: Interceptor {
    private val TAG = "HeaderInsertInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val headerMap = PhotoLibRequestHeaders.headers()
        for ((key, value) in headerMap) {
            if (request.header(key) == null) {
                // Empty values are skipped, except for the "cookie" key, which is set even when
                // its value is empty.
                if (!TextUtils.isEmpty(value) || key == "cookie") {
                    builder.header(key, value)
                }

            }
        }
        return chain.proceed(builder.build())
    }

}

package com.welririx.trimphotolib.service.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import unnamed.TokenRefreshHolder

class TokenErrorInterceptor: Interceptor {
    private val TAG = "TokenErrorInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        var response = chain.proceed(oldRequest)
        // Decided once from the first response; a refresh is requested once and waited for at most
        // one interval.
        val tokenInvalid = response.code == 401
        if (tokenInvalid) {
            val status = response.code
            val header = response.headers.toMultimap()
            TokenRefreshHolder.refreshing = true
            TokenRefreshHolder.listener?.refreshToken(status, header)
            // Blocks the calling network thread for at most 3 seconds.
            // 刷新结束后停止等待
            if (TokenRefreshHolder.refreshing) {
                Thread.sleep(3000)
            }

        }
        // refreshToken 更新了，需要更新request
        if (tokenInvalid) {
            // The 401 response is closed before the retry so its body and connection are released.
            response.close()
            val builder = oldRequest.newBuilder()
            // header() replaces existing values, so the retry carries the refreshed token rather
            // than the old one.
            for (it in PhotoLibRequestHeaders.headers()) {
                builder.header(it.key, it.value)
            }
            response = chain.proceed(builder.build())
        }
        return response
    }
}

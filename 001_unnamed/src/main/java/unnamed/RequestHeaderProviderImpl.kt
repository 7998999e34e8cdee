/*
 * Builds a new header map on every call, reading the token afresh each time, then merges the
 * Flutter headers on top.
 */
package unnamed

import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider

/**
 * 请求头提供者实现
 */
class RequestHeaderProviderImpl(
    private val flutterHeadersProvider: FlutterHeadersProvider = FlutterHeadersProvider(),
    private val tokenProvider: () -> String
) : RequestHeaderProvider {
    override fun headers(): Map<String, String> {
        val token = tokenProvider()
        val headers = mutableMapOf<String, String>()
        // putAll runs after this, so a Flutter header also named "cookie" would replace this
        // value.
        headers["cookie"] = "mode=relay;fnos-token=$token"
        // 添加flutter请求头（注意：这里应该是添加，而不是替换）
        headers.putAll(flutterHeadersProvider.headers())
        return headers
    }
}

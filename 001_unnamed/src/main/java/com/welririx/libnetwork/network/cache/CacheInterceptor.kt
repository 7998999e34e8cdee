/*
 * Caches JSON API responses, keyed by URL path and request parameters, and steers each request by
 * custom headers. intercept reads the cache_type header and passes the request through untouched
 * when it is absent. Otherwise it may read the cache before the network, strips the cache headers,
 * and proceeds. It then parses the body as JSON, where "code" 0 means success, and may write it to
 * the cache or fall back to it through DataHelper. Cache hits are returned as synthetic responses
 * built by getCacheResponse.
 */
package com.welririx.libnetwork.network.cache

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

internal class CacheInterceptor : Interceptor {

    /**
     * Wraps cached text in a 200 HTTP/1.1 response with a JSON media type, bound to the original
     * request, so it carries the same status as a normal success.
     */
    private fun getCacheResponse(request: Request, cacheData: String): Response {
        return Response.Builder()
            .code(200)
            .message("")
            .protocol(Protocol.HTTP_1_1)
            .body(
                cacheData.toResponseBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            )
            .request(request).build()
    }

    /**
     * 获取请求参数
     */
    private fun getRequestParams(request: Request): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            // Only GET query parameters and POST form fields feed the cache key; any other method
            // or body type yields an empty map. Repeated names overwrite, so ?a=1&a=2 stores a=2.
            if (request.method == "GET") {
                val url = request.url
                val size = url.querySize
                for (i in 0 until size) {
                    val name = url.queryParameterName(i)
                    val value = url.queryParameterValue(i)
                    // A parameter written without "=" has a null value and is dropped. Parameters
                    // named nonce are skipped, so requests differing only in nonce share one cache
                    // entry.
                    if (name != "nonce" && null != value) put(name, value)
                }
            } else if (request.method == "POST") {
                val requestBody = request.body
                if (requestBody is FormBody) {
                    val size = requestBody.size
                    for (i in 0 until size) {
                        if (requestBody.name(i) != "nonce")
                            put(requestBody.name(i), requestBody.value(i))
                    }
                }
            }
        }

    /**
     * 移除请求头
     */
    private fun removeCacheHeaders(request: Request) = request.newBuilder().run {
        // The cache headers only instruct this interceptor, so they are removed before the request
        // goes to the server.
        removeHeader(CacheType.KEY_CACHE_TYPE)
        removeHeader(CacheType.KEY_CACHE_NAME)
        removeHeader(CacheType.KEY_CACHE_TAG)
        removeHeader(CacheType.KEY_CACHE_IS_USER_DATA)
        build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response
        val request = chain.request()

        val headers = request.headers
        val cacheType = headers[CacheType.KEY_CACHE_TYPE]
        // A missing or empty cache_type header disables caching for this request.
        if (cacheType.isNullOrEmpty()) {
            return chain.proceed(request)
        }

        val params = getRequestParams(request)
        // A missing header becomes false; only the text "true" in any case gives true.
        val isUserData = headers[CacheType.KEY_CACHE_IS_USER_DATA].toBoolean()
        val name = headers[CacheType.KEY_CACHE_NAME] ?: ""
        val tag = headers[CacheType.KEY_CACHE_TAG] ?: ""

        // 读取缓存
        if (cacheType == CacheType.R_CACHE_NET
            || cacheType == CacheType.R_CACHE
            || cacheType == CacheType.R_CACHE_NET_W
        ) {
            val readCache =
                DataHelper.readCache(request.url.encodedPath, params, isUserData, name, tag)
            // With R_CACHE a miss still returns a 200 with an empty body, and the network is never
            // called.
            if (!readCache.isNullOrEmpty() || cacheType == CacheType.R_CACHE) {
                return getCacheResponse(request, readCache ?: "")
            }
        }

        // 请求数据
        response = chain.proceed(removeCacheHeaders(request))
        // A body can be read only once, so the text is kept here and used to rebuild the response
        // at the end.
        val responseJsonStr: String = response.body?.string() ?: ""

        // 判断请求结果 code == 0 为成功
        var isSuccess = false
        try {
            val jsonObject = JSONObject(responseJsonStr)
            // Malformed JSON or a missing or non-numeric "code" throws, is caught below, and
            // leaves isSuccess false.
            isSuccess = jsonObject.getInt("code") == 0
            try {
                // 写入缓存
                if (isSuccess
                    && (cacheType == CacheType.R_NET_W || cacheType == CacheType.R_CACHE_NET_W || cacheType == CacheType.R_NET_CACHE_W)
                ) {
                    // The stored text is the re-serialized JSONObject, not the raw body bytes.
                    DataHelper.writeCache(
                        request.url.encodedPath,
                        params,
                        isUserData,
                        jsonObject.toString(),
                        name,
                        tag
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This is the fallback for R_NET_CACHE_W and R_NET_CACHE when "code" is not 0 or the body
        // did not parse. On a cache miss the network response is returned.
        if (!isSuccess && (cacheType == CacheType.R_NET_CACHE_W || cacheType == CacheType.R_NET_CACHE)) {
            //读取缓存
            val readCache =
                DataHelper.readCache(request.url.encodedPath, params, isUserData, name, tag)
            // 缓存不为空就返回缓存
            if (!readCache.isNullOrEmpty()) {
                return getCacheResponse(request, readCache)
            }
        }

        // The new body is created without a media type.
        return response.newBuilder().body(
            responseJsonStr.toResponseBody()
        ).build()
    }
}

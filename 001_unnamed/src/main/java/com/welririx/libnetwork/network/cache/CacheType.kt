/*
 * Holds the header names and mode values that CacheInterceptor reads from each request, and builds
 * those headers through getHeaderMap.
 */
package com.welririx.libnetwork.network.cache

object CacheType {
    const val KEY_CACHE_TYPE = "cache_type"
    const val KEY_CACHE_NAME = "cache_name"
    const val KEY_CACHE_TAG = "cache_tag"
    const val KEY_CACHE_IS_USER_DATA = "cache_is_user_data"

    /**
     * 先读取缓存，如果缓存查询到数据，则返回缓存内容。如果未查询到数据，则请求网络，不写入缓存。
     */
    const val R_CACHE_NET = "r_cache_net"

    /**
     * 强制缓存方式。不会请求网络。
     */
    const val R_CACHE = "r_cache"

    /**
     * 先读取缓存，如果缓存查询到数据，则返回缓存内容。如果未查询到数据，则请求网络，
     * 请求成功后写入缓存。
     */
    const val R_CACHE_NET_W = "r_cache_net_w"

    /**
     * 请求网络，请求成功后写入缓存。
     */
    const val R_NET_W = "r_net_w"

    /**
     * 请求网络，请求成功后写入缓存；请求失败则读取缓存，缓存查询到数据则返回缓存内容。
     */
    const val R_NET_CACHE_W = "r_net_cache_w"

    /**
     * 请求网络，如果请求失败，取缓存。如果缓存未查询到数据，则返回网络数据。
     */
    const val R_NET_CACHE = "r_net_cache"

    /**
     * 获取头部参数
     */
    fun getHeaderMap(
        cacheType: String,
        cacheName: String = "trim_http",
        tag: String = "",
        isUserData: Boolean = true
    ) = hashMapOf<String, String>().apply {
        // Every key is always put, with the defaults "trim_http" and an empty tag. The interceptor
        // treats an empty tag the same as a missing one.
        put(KEY_CACHE_TYPE, cacheType)
        put(KEY_CACHE_NAME, cacheName)
        put(KEY_CACHE_TAG, tag)
        // The flag travels as the text "true" or "false", which the interceptor turns back into a
        // Boolean with toBoolean.
        put(KEY_CACHE_IS_USER_DATA, isUserData.toString())
    }
}

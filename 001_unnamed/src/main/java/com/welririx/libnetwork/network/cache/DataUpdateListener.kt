package com.welririx.libnetwork.network.cache

/**
 * 数据更新回调接口
 *
 */
interface DataUpdateListener {
    /**
     * The callback must be called exactly once, since DataHelper blocks until it is. Null or an
     * empty string counts as a cache miss.
     */
    fun readCache(
        api: String,
        params: Map<String, Any>?,
        isUserData: Boolean,
        cacheName: String,
        tag: String?,
        callback: (String?) -> Unit
    )

    fun writeCache(
        api: String,
        params: Map<String, Any>?,
        isUserData: Boolean,
        jsonString: String,
        cacheName: String,
        tag: String?,
        callback: (Boolean) -> Unit
    )
}

package com.welririx.libnetwork.network.interceptor

/**
 * RequestParamProvider
 *
 */
fun interface RequestParamProvider {
    /**
     * return default param map
     * @return default param map
     */
    fun params(): Map<String, String>
}

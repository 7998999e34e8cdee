package com.welririx.libnetwork.network.interceptor

/**
 * Merges the headers of several providers; later providers win on equal keys.
 */
class CompositeRequestHeaderProvider(
        private vararg val providers: RequestHeaderProvider
) : RequestHeaderProvider {
    /**
     * Builds a new map on each call; with no providers it is empty.
     */
    override fun headers(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        providers.forEach {
            result.putAll(it.headers())
        }
        return result
    }
}

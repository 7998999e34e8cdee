package com.welririx.libnetwork.network.interceptor

/**
 * Effectively singleton holder for RequestHeaderProvider
 *
 */
object RequestHeaderProviders {
    /**
     * Volatile so that a provider set on one thread is seen by interceptors running on OkHttp
     * threads.
     */
    @Volatile
    var provider: RequestHeaderProvider = RequestHeaderProvider { emptyMap() }

}

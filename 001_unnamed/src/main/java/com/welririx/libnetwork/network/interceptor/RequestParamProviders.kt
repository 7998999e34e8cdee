package com.welririx.libnetwork.network.interceptor

/**
 * Effectively singleton holder for RequestParamProvider
 *
 */
object RequestParamProviders {
    @Volatile
    var provider: RequestParamProvider = RequestParamProvider { emptyMap() }

}

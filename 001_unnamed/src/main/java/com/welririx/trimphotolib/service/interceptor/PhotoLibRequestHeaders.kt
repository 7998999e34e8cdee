/*
 * Holds one shared provider that combines RequestHeaderProviderImpl, whose lambda reads
 * TokenState, with PhotoLibHeaderProvider. headers() asks the providers again on every call.
 */
package com.welririx.trimphotolib.service.interceptor

import com.welririx.libnetwork.network.interceptor.CompositeRequestHeaderProvider
import unnamed.RequestHeaderProviderImpl
import unnamed.TokenState

object PhotoLibRequestHeaders {

    private val provider = CompositeRequestHeaderProvider(
        RequestHeaderProviderImpl { TokenState.token },
        PhotoLibHeaderProvider(),
    )

    fun headers() = provider.headers()

    /**
     * Returns a new mutable copy of headers(), so callers can add entries without touching the
     * providers.
     */
    fun playerHeaders(): Map<String, String> {
        val playerHeaders = mutableMapOf<String, String>()
        playerHeaders.putAll(headers())
        return playerHeaders
    }
}

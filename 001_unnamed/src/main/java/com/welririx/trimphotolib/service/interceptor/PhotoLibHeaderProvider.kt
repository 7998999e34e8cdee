/*
 * Supplies the accessToken header from TokenState, read again on each call. With a blank token it
 * reports through EmptyTokenHandler and contributes no headers.
 */
package com.welririx.trimphotolib.service.interceptor

import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import unnamed.EmptyTokenHandler
import unnamed.TokenState

class PhotoLibHeaderProvider : RequestHeaderProvider {
    override fun headers(): Map<String,String> {
        val token = TokenState.token
        if (token.isBlank()) {
            EmptyTokenHandler.onEmptyToken()
            return emptyMap()
        }
        return mapOf(
            "accessToken" to token
        )
    }
}

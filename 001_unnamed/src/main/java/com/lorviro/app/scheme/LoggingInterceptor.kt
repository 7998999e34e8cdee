/*
 * Interceptor that logs each URI and result passed to it, using a replaceable logger that defaults
 * to TrimLogger.verbose.
 */
package com.lorviro.app.scheme

import unnamed.TrimLogger

class LoggingInterceptor(
    private val tag: String = "SchemeRouter",
    private val logger: (String, String) -> Unit = { t, msg ->
        TrimLogger.verbose(t, msg)
    }
) : SchemeInterceptor {

    override fun intercept(uri: SchemeUri): SchemeResult? {
        logger(tag, "Routing: ${uri.rawUri}")
        // Always returns null, so it never supplies a result of its own.
        return null
    }

    override fun onResult(uri: SchemeUri, result: SchemeResult) {
        logger(tag, "Result for ${uri.getFullPath()}: $result")
    }
}

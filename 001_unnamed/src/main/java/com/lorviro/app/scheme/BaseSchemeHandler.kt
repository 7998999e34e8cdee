/*
 * Base for scheme handlers that adds helpers to build SchemeResult values and to check required
 * URI parameters.
 */
package com.lorviro.app.scheme

import android.content.Context

abstract class BaseSchemeHandler : SchemeHandler {
    override fun handleAsync(
        context: Context,
        uri: SchemeUri,
        callback: (SchemeResult) -> Unit
    ) {
        super.handleAsync(context, uri, callback)
    }

    /**
     * Returns an error naming every missing key, or null when all are present. For example, keys
     * id and token with only id present give "Missing required parameters: token".
     */
    fun requireParams(uri: SchemeUri, vararg keys: String): SchemeResult? {
        val missing = keys.filter { !uri.hasParam(it) }
        if (missing.isNotEmpty()) {
            return invalidParams("Missing required parameters: ${missing.joinToString()}")
        }
        return null
    }

    fun success(data: Any? = null): SchemeResult.Success = SchemeResult.success(data)
    fun error(code: Int, message: String, cause: Throwable? = null): SchemeResult.Error =
        SchemeResult.error(code, message, cause)
    fun invalidParams(message: String): SchemeResult.Error = SchemeResult.invalidParams(message)
}

/*
 * Hook that can return a result or null for a URI from intercept, and observe results through
 * onResult, which does nothing unless overridden.
 */
package com.lorviro.app.scheme

interface SchemeInterceptor {
    fun intercept(uri: SchemeUri): SchemeResult?
    fun onResult(uri: SchemeUri, result: SchemeResult) {}
}

/*
 * A handler claims a URI when any of its path patterns matches. Default async handling runs handle
 * and passes its result to the callback at once.
 */
package com.lorviro.app.scheme

import android.content.Context

interface SchemeHandler {
    val pathPatterns: List<String>
    val priority: Int get() = 0

    fun canHandle(uri: SchemeUri): Boolean = pathPatterns.any { uri.matchPath(it) }

    fun handle(context: Context, uri: SchemeUri): SchemeResult

    fun handleAsync(context: Context, uri: SchemeUri, callback: (SchemeResult) -> Unit) {
        callback(handle(context, uri))
    }
}

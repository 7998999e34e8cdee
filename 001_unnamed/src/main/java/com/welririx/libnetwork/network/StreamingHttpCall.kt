/*
 * A streaming HTTP request handle: execute yields a response, and cancel is a separate call.
 */
package com.welririx.libnetwork.network

interface StreamingHttpCall {
    fun execute(): StreamingHttpResponse
    fun cancel()
}

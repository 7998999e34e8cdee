/*
 * Adapts an OkHttp Call to StreamingHttpCall by wrapping each executed response.
 */
package com.welririx.libnetwork.network

import okhttp3.Call

internal class OkHttpStreamingHttpCall(private val call: Call) : StreamingHttpCall {

    override fun execute(): StreamingHttpResponse = OkHttpStreamingHttpResponse(call.execute())

    override fun cancel() = call.cancel()
}

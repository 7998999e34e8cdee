/*
 * Turns a streaming request into a call on the given OkHttp client: header() replaces any earlier
 * value of the same name, and the method picks GET or HEAD.
 */
package com.welririx.libnetwork.network

import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpStreamingHttpClient(private val client: OkHttpClient) : StreamingHttpClient {

    override fun newCall(url: String, headers: Map<String, String>, method: StreamingHttpMethod): StreamingHttpCall {
        val builder = Request.Builder().url(url)
        headers.forEach { (name, value) -> builder.header(name, value) }
        when (method) {
            StreamingHttpMethod.GET -> builder.get()
            StreamingHttpMethod.HEAD -> builder.head()
        }
        return OkHttpStreamingHttpCall(client.newCall(builder.build()))
    }
}

/*
 * Wraps an OkHttp Response as a StreamingHttpResponse, reading status, URL, length and headers
 * once at construction.
 */
package com.welririx.libnetwork.network

import okhttp3.Response
import java.io.InputStream

internal class OkHttpStreamingHttpResponse(private val response: Response) : StreamingHttpResponse {

    override val code: Int = response.code

    override val isSuccessful: Boolean = response.isSuccessful

    override val requestUrl: String = response.request.url.toString()

    /**
     * Uses the body length first, then the Content-Length header, and falls back to -1 for
     * unknown.
     */
    override val contentLength: Long = response.body?.contentLength()?.takeIf { it >= 0 }
        ?: response.header("Content-Length")?.toLongOrNull()
        ?: -1L

    /**
     * For a repeated header name, only the value that header(name) returns is kept.
     */
    override val headers: Map<String, String> = response.headers.names().associateWith { name ->
        response.header(name).orEmpty()
    }

    override val bodyStream: InputStream = response.body!!.byteStream()

    override fun header(name: String) = response.header(name)

    override fun close() = response.close()
}

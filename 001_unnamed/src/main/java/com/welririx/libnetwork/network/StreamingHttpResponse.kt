/*
 * Exposes a streaming HTTP response's status, headers, length and body stream; it is Closeable, so
 * callers close it after reading.
 */
package com.welririx.libnetwork.network

import java.io.Closeable
import java.io.InputStream

/**
 * 流式 HTTP 响应。
 */
interface StreamingHttpResponse : Closeable {
    val code: Int
    val isSuccessful: Boolean
    val bodyStream: InputStream
    val contentLength: Long
    val requestUrl: String

    /** 按名称查询响应头。 */
    fun header(name: String): String?

    /** 全部响应头。 */
    val headers: Map<String, String>
}

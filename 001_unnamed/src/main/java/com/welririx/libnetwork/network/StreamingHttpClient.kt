/*
 * Creates streaming calls from a URL, optional headers and a method, which defaults to GET.
 */
package com.welririx.libnetwork.network

interface StreamingHttpClient {
    fun newCall(
        url: String,
        headers: Map<String, String> = emptyMap(),
        method: StreamingHttpMethod = StreamingHttpMethod.GET,
    ): StreamingHttpCall
}

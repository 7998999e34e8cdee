/*
 * The request methods a streaming HTTP call can use: GET or HEAD.
 */
package com.welririx.libnetwork.network

enum class StreamingHttpMethod {
    GET,
    HEAD
}

/*
 * Single-method interface that supplies header names and values; it can be written as a lambda.
 */
package com.welririx.libnetwork.network.interceptor

/**
 * RequestHeaderProvider
 *
 */
fun interface RequestHeaderProvider {
    fun headers(): Map<String, String>
}

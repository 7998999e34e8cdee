package com.welririx.libnetwork.network.interceptor

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.tls.OkHostnameVerifier
import java.util.concurrent.TimeUnit

/**
 * Checks that one resolved address of a host really serves it: a request to that address, with the host's name in
 * the Host header (and, over HTTPS, its certificate checked for that name), must get an answer below 500.
 */
object IpValidator {
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .callTimeout(5, TimeUnit.SECONDS)
            .followRedirects(false)
            .build()
    }

    fun validate(ip: String?, hostname: String, port: String?, path: String, https: Boolean): Boolean {
        if (ip.isNullOrBlank()) return false
        return try {
            val url = HttpUrl.Builder()
                .scheme(if (https) "https" else "http")
                .host(ip)
                .apply { port?.toIntOrNull()?.let { port(it) } }
                .encodedPath(if (path.startsWith("/")) path else "/$path")
                .build()
            val hostHeader = if (port.isNullOrBlank()) hostname else "$hostname:$port"
            val request = Request.Builder().url(url).header("Host", hostHeader).get().build()
            client.newBuilder()
                .hostnameVerifier { _, session -> OkHostnameVerifier.verify(hostname, session) }
                .build()
                .newCall(request).execute().use { it.code < 500 }
        } catch (e: Exception) {
            false
        }
    }
}

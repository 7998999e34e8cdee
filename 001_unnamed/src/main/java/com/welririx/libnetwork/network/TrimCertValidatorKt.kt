/*
 * Builds a TLS SSLContext whose only trust manager is a TrimCertTrustManager. It returns the
 * context's socket factory together with that manager, so a client can be configured with both.
 */
@file:JvmName("TrimCertValidatorKt")

package com.welririx.libnetwork.network

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

internal fun createTrimCertSslSocketFactory(): Pair<SSLSocketFactory, X509TrustManager> {
    val trustManager = TrimCertTrustManager()
    val sslContext = SSLContext.getInstance("TLS").apply {
        init(null, arrayOf(trustManager), SecureRandom())
    }
    val socketFactory = sslContext.socketFactory
    return Pair(socketFactory, trustManager)
}

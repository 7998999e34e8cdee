/*
 * Wraps the platform's default X509 trust manager, looked up once per instance. A server chain the
 * system rejects gets a second check on its leaf certificate alone; client checks and accepted
 * issuers go straight to the system.
 */
package com.welririx.libnetwork.network

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the system trusts, and besides that a server certificate that carries a valid NAS signature
 * ([TrimCertValidator]).
 */
@SuppressLint("CustomX509TrustManager")
internal class TrimCertTrustManager : X509TrustManager {
    /**
     * A null KeyStore loads the system's default trust anchors; first() throws if no X509 manager
     * is offered.
     */
    private val system: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        system.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        try {
            system.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            // An empty chain, or a leaf that fails the signature check, rethrows the system's own
            // exception; a leaf out of its validity dates throws from checkValidity instead.
            val leaf = chain.firstOrNull() ?: throw e
            leaf.checkValidity()
            if (!TrimCertValidator.validate(leaf)) throw e
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = system.acceptedIssuers
}

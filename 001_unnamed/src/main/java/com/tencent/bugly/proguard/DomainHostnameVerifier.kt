/*
 * Accepts a TLS hostname only when it equals the host of one of four configured URLs, then leaves
 * the final answer to the platform's default verifier.
 */
package com.tencent.bugly.proguard

import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class DomainHostnameVerifier : HostnameVerifier {
    private val platformVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    override fun verify(hostname: String, session: SSLSession): Boolean {
        try {
            val url1 = URL(DomainConfig.domain)
            val url2 = URL(DomainConfig.backupDomain())
            val urlConfig: UrlConfig = BaseInfo.urlConfig
            val url3 = URL(urlConfig.primaryUrl)
            val url4 = URL(urlConfig.backupUrl)
            if (hostname == url1.host || hostname == url2.host || hostname == url3.host || hostname == url4.host) {
                // A host match alone is not enough; the default check must also pass.
                return platformVerifier.verify(hostname, session)
            }
        } catch (e: MalformedURLException) {
        }
        // Unmatched hosts and any malformed configured URL both end here as rejection.
        return false
    }
}

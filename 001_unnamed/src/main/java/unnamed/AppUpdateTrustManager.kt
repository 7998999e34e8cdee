/*
 * Checks client and server certificate chains by passing each call to the platform's default X509
 * trust manager, and logs a debug line before each check. The delegate is built lazily on first
 * use.
 */
package unnamed

import android.util.Log
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class AppUpdateTrustManager : X509TrustManager {
    // 使用系统默认的证书校验
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates. first()
        // throws if the factory yields no X509 manager.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        Log.d("AppUpdate.HttpDownloadManager", "checkClientTrusted")
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        Log.d("AppUpdate.HttpDownloadManager", "checkServerTrusted")
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}

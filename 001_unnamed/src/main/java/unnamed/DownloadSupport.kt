package unnamed

import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import javax.net.ssl.X509TrustManager

/* What the native download plugin (DownloadPlugin) uses for its connections and its errors. */

/** Accepts every host name: for downloads that ask to ignore SSL. */
class AllowAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean = true
}

/** Trusts every certificate: for downloads that ask to ignore SSL. */
class TrustAllManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {}
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {}
    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}

/** Literal IP addresses (the NAS reached by address, whose certificate the custom factory checks). */
object IpAddressPatterns {
    val ipv4 = Regex("""((25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)\.){3}(25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)""")
    val ipv6 = Regex("""[0-9a-fA-F]{0,4}(:[0-9a-fA-F]{0,4}){2,7}(%\w+)?""")
}

/** A download answered with a status other than success. */
class HttpStatusException(val statusCode: Int, val headers: Map<String, List<String>>) :
    Exception("HTTP $statusCode")

/** A download cancelled while it ran. */
class CancelException(message: String) : Exception(message)

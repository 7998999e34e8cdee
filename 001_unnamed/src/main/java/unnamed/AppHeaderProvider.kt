package unnamed

import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import com.welririx.trimphotolib.service.interceptor.PhotoLibRequestHeaders

/** The photo API client's headers: the login token (accessToken, cookie) and the headers from the Dart side. */
class AppHeaderProvider : RequestHeaderProvider {
    override fun headers(): Map<String, String> = PhotoLibRequestHeaders.headers()
}

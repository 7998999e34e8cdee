package unnamed

import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider

/** The headers the Dart side passed ([HeaderStore]). */
class FlutterHeadersProvider : RequestHeaderProvider {
    override fun headers(): Map<String, String> = HeaderStore.headers
}

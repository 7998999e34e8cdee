package unnamed

import com.welririx.libnetwork.network.interceptor.RequestParamProvider
import kotlin.random.Random

/** A fresh nonce for every request, so that no cache on the way answers a request with an older reply. */
class RequestKeyProvider : RequestParamProvider {
    override fun params(): Map<String, String> = mapOf("nonce" to Random.nextInt(100000, 1000000).toString())
}

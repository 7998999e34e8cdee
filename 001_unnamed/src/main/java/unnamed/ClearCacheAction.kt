package unnamed

import com.welririx.libnetwork.network.Ipv4PriorityDns

/**
 * Told the new kind of network whenever the device's network changes: the DNS answers ordered by which address
 * answered first on the old network are dropped, so that the NAS is looked up again on the new one.
 */
class ClearCacheAction : UnaryFunction {
    override fun invoke(connectType: Any?): Any? {
        Ipv4PriorityDns.clearCache()
        return Unit
    }
}

/*
 * Turns each network service discovery callback into an event emitted through the owner. Discovery
 * start, stop, found, lost and failure all reach that one place.
 */
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdDiscoveryListener(
    private val owner: NsdDiscoveryImpl,
    private val serviceType: String,
) : NsdManager.DiscoveryListener {

    override fun onDiscoveryStarted(serviceType: String) {
        // Events carry the service type given at construction, not the callback's argument.
        owner.emit(DiscoveryStartedEvent(owner, this.serviceType))
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        owner.emit(ServiceFoundEvent(owner, serviceInfo, this.serviceType))
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        owner.emit(ServiceLostEvent(owner, serviceInfo, this.serviceType))
    }

    override fun onDiscoveryStopped(serviceType: String) {
        owner.emit(DiscoveryStoppedEvent(owner, this.serviceType))
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        // The error code is forwarded only for start failures.
        owner.emit(StartFailedEvent(owner, this.serviceType, errorCode))
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        owner.emit(StopFailedEvent(owner, this.serviceType))
    }
}

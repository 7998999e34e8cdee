/*
 * Forwards the four NSD registration callbacks to the owner. Each posts an event object carrying
 * the owner, the service name given at construction and, where present, the error code or the
 * registered service info.
 */
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/** Takes registration messages from NSD and redirects them over to NsdHelper. */
class NsdRegistrationCallback(val owner: NsdHelper, val serviceName: String) :
    NsdManager.RegistrationListener {
    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo,
        errorCode: Int,
    ) {
        val wrapper = owner
        val name = serviceName
        wrapper.post(RegistrationFailedAction(wrapper, name, errorCode))
    }

    /**
     * The registered info is passed along with the name given at construction, so both the
     * requested and the registered name can be read.
     */
    override fun onServiceRegistered(registeredServiceInfo: NsdServiceInfo) {
        val wrapper = owner
        val name = serviceName
        wrapper.post(RegistrationSucceededEvent(wrapper, registeredServiceInfo, name))
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
        val wrapper = owner
        val name = serviceName
        wrapper.post(UnregistrationSucceededEvent(wrapper, name))
    }

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo,
        errorCode: Int,
    ) {
        val wrapper = owner
        val name = serviceName
        wrapper.post(UnregistrationFailedEvent(wrapper, name, errorCode))
    }
}

package unnamed

import android.net.NetworkCapabilities

/**
 * The default network's capabilities changed (posted on the main looper): its kind is kept, and a change to another
 * connected kind goes to the connect listeners, after the disconnect listeners heard true when there was no
 * connection before. Losing the connection goes through [NetworkStateMonitor.dispatchReconnect].
 */
class NetworkChangeRunnable(private val capabilities: NetworkCapabilities) : Runnable {
    override fun run() {
        val type = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStateMonitor.ConnectType.Mobile
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkStateMonitor.ConnectType.Wifi
            else -> NetworkStateMonitor.ConnectType.None
        }
        if (type == NetworkStateMonitor.connectType) return
        NetworkStateMonitor.connectType = type
        if (type == NetworkStateMonitor.ConnectType.None) {
            NetworkStateMonitor.dispatchReconnect()
            return
        }
        val wasConnected = NetworkStateMonitor.wasConnected == true
        NetworkStateMonitor.wasConnected = true
        if (!wasConnected) NetworkStateMonitor.disconnectedListeners.forEach { it.invoke(true) }
        NetworkStateMonitor.connectedListeners.forEach { it.invoke(type) }
    }
}

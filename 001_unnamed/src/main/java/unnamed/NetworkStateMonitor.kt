/*
 * Tracks the device's default network as Mobile, Wifi or None and caches the reading in
 * connectType. init gets the ConnectivityManager once, registers a default network callback and
 * takes a first reading. The query methods call init lazily through AppInitializer if that has not
 * happened yet. Capability changes are posted to the main thread. A lost network sets None at once
 * and posts LostCheckRunnable 500 ms later. dispatchReconnect notifies both listener lists when a
 * network that was up has become None.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

object NetworkStateMonitor {

    /** The kind of the device's default network. */
    enum class ConnectType { Mobile, Wifi, None }

    @JvmField var connectivityManager: ConnectivityManager? = null
    val connectedListeners = ArrayList<UnaryFunction>()
    val disconnectedListeners = ArrayList<UnaryFunction>()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null until the first reading. dispatchReconnect acts only when this is true.
     */
    var wasConnected: Boolean? = null
    var connectType: ConnectType? = null

    fun init(context: Application) {
        // The null check turns repeated calls into no-ops, so the network callback is registered
        // only once.
        if (connectivityManager == null) {
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            connectivityManager?.registerDefaultNetworkCallback(NetworkChangeCallback())

            connectType = detectConnectType()
            wasConnected = connectType != ConnectType.None
        }
    }

    fun getConnectType(context: Context): ConnectType {
        if (connectivityManager == null) {
            init(AppInitializer.getApp())
        }

        // A cached type is returned without querying the manager. onLost writes None here
        // directly, so later callers see None until the cache is replaced.
        connectType?.let { return it }

        return detectConnectType()
            .also {
                connectType = it
                wasConnected = it != ConnectType.None
            }
    }

    @JvmStatic fun isConnected(context: Context): Boolean {
        if (connectivityManager == null) {
            init(AppInitializer.getApp())
        }
        return getConnectType(context) != ConnectType.None
    }

    fun isMobile(context: Context): Boolean
            = getConnectType(context) == ConnectType.Mobile

    fun isWifi(context: Context): Boolean
            = getConnectType(context) == ConnectType.Wifi

    class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            NetworkStateMonitor.mainHandler.post(NetworkChangeRunnable(networkCapabilities))
        }

        override fun onLost(network : Network) {
            super.onLost(network)
            NetworkStateMonitor.connectType = ConnectType.None
            NetworkStateMonitor.mainHandler.postDelayed(LostCheckRunnable(), 500L)
        }
    }

    fun dispatchReconnect() {
        // wasConnected is cleared before notifying, so a second call does nothing until something
        // sets it true again. Disconnect listeners receive false, and connect listeners receive
        // ConnectType.None.
        if (connectType == ConnectType.None
            && wasConnected == true) {
            wasConnected = false
            for (listener in disconnectedListeners) {
                listener.invoke(false)
            }
            for (listener in connectedListeners) {
                listener.invoke(ConnectType.None)
            }
        }
    }

    fun detectConnectType(): ConnectType {
        val manager = connectivityManager
        val param =
            manager?.getNetworkCapabilities(manager.activeNetwork)

        // Cellular is checked before Wi-Fi, so a network that reports both transports counts as
        // Mobile. A null manager or null capabilities gives None.
        return when {
            param?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true   -> ConnectType.Mobile
            param?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true   -> ConnectType.Wifi
            else -> ConnectType.None
        }
    }
}

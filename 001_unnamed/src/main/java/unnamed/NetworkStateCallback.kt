/*
 * Forwards connectivity changes to a NetworkStateHandler. On a capability change or a loss it
 * logs, asks NetworkStateTracker for the active state given the handler's current one, and passes
 * that result back to the handler.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkStateCallback(val callback: NetworkStateHandler) :
    ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            WorkLogger.get().debug(
                NetworkStateTracker.TAG,
                "Network capabilities changed: $capabilities"
            )
            // The new state is computed from the handler's current state, not from the
            // capabilities passed in.
            callback.updateState(NetworkStateTracker.getActiveState(callback.state))
        }

        override fun onLost(network: Network) {
            WorkLogger.get().debug(NetworkStateTracker.TAG, "Network connection lost")
            // A loss takes the same path as a capability change, so the handler gets one update
            // per event.
            callback.updateState(NetworkStateTracker.getActiveState(callback.state))
        }
    }

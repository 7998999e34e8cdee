package unnamed

/**
 * Runs a moment after the default network was lost: when no other network has taken over by then, the listeners
 * hear that the connection is gone.
 */
class LostCheckRunnable : Runnable {
    override fun run() {
        NetworkStateMonitor.connectType = NetworkStateMonitor.detectConnectType()
        NetworkStateMonitor.dispatchReconnect()
    }
}

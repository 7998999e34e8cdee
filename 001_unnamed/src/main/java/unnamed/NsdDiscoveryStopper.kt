package unnamed

/**
 * Deferred stopper Runnable: stops service discovery once no handles remain.
 * If new handles arrived in the meantime, the Runnable no-ops.
 */
class NsdDiscoveryStopper(
    val state: DiscoverySession,
    val helper: NsdHelper,
) : Runnable {
    override fun run() {
        // Clears its own slot first, so a new stop can be scheduled even when this run returns
        // early.
        state.idleStopCallback = null
        if (state.handles.isNotEmpty() || state.pendingRestartHandles.isNotEmpty()) return
        val wd = NsdListener(state, helper)
        state.stopWatchdogCallback = wd
        helper.mainHandler.postDelayed(wd, 2000L)
        // If stopping throws, the discovery for this service type is released directly.
        try { helper.nsdManager.stopServiceDiscovery(state.listener) }
        catch (_: Throwable) { helper.releaseDiscovery(state.serviceType) }
    }
}

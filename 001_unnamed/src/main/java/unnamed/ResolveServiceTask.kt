package unnamed

import android.net.nsd.NsdServiceInfo

/** Starts resolving a discovered service, guarded by a timeout. */
internal class ResolveServiceTask(
    private val manager: NsdHelper,
    private val serviceName: String,
    private val session: NsdSession,
    private val serviceInfo: NsdServiceInfo,
    private val listener: NsdResolveListener
) : Runnable {
    override fun run() {
        val el = listener
        val gs = manager.sessions[serviceName]

        // Identity check: a task queued for a session that has since been replaced must not
        // resolve.
        if (gs !== session) {
            // The session was replaced or removed: release the lock and stop.
            manager.lock.release()
            return
        }

        // Start timeout timer
        val timeout = ResolveTimeout(manager, serviceName)
        session.timeout = timeout
        // Armed before resolveService, so a resolve that never calls back still times out after
        // 5000 ms.
        manager.handler.postDelayed(timeout, 5000L)

        try {
            @Suppress("DEPRECATION")
            manager.nsdManager.resolveService(serviceInfo, el)
        } catch (e: Throwable) {
            // The session is looked up again by name; if none is found, the failure goes
            // unreported.
            val s = manager.findSession(serviceName)
            if (s != null) manager.reportFailure(
                s,
                NsdFailureCode.INTERNAL_ERROR.code,
                "Resolve failed: ${e.message}"
            )
        }
    }
}

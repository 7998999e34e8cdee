/*
 * Resolves a network service for one request id in one of three ways: answering from a fresh entry
 * in owner's resolvedCache, joining a resolve already in flight in owner's pendingRequests, or
 * starting a new one. Both maps are keyed by NsdHelper.keyOf. A new resolve is stored in
 * pendingRequests before its worker thread starts, so requests arriving later for the same key
 * join it.
 */
package unnamed

import android.net.nsd.NsdServiceInfo

class NsdResolveTask constructor(private val owner: NsdHelper, private val serviceInfo: NsdServiceInfo, private val requestId: String) :
    Runnable {

    override fun run() {
        val pendingRequests = owner.pendingRequests
        val serviceKey = NsdHelper.keyOf(serviceInfo)
        val cached = owner.resolvedCache[serviceKey]

        // Cached resolutions older than 10 seconds are ignored
        val resolved: ResolvedService? = if (cached != null &&
            cached is ResolvedService &&
            System.currentTimeMillis() - cached.timestampMillis > 10000
        ) {
            null
        } else {
            cached
        }

        // A hit answers at once: an entry stamped 4000 ms ago is used, but one stamped 12000 ms
        // ago was set to null above and falls through.
        resolved?.let {
            val resolvedInfo = resolved.serviceInfo
            val handleMap = NsdInfoConverter.toSingletonMap(NsdField.HANDLE, requestId)
            val infoMap = NsdInfoConverter.toMap(resolvedInfo)
            val event = MapUtils.merge(handleMap, infoMap)
            owner.sendEvent("onResolveSuccessful", event)
            return
        }

        val pendingResolve = pendingRequests[serviceKey]

        // Joining only appends this request id; no second resolve is started.
        if (pendingResolve != null) {
            pendingResolve.requestIds.add(requestId)
            return
        }

        val callback = ResolveCallback(owner, serviceKey)
        val newResolve = PendingResolve(callback)
        newResolve.requestIds.add(requestId)
        pendingRequests[serviceKey] = newResolve
        val worker = ResolveWorker(owner, serviceKey, newResolve, serviceInfo, callback)
        val thread = InvokeThread(worker)
        thread.start()
    }
}

/*
 * Keeps proxy sessions by key in an active map and an expired map, along with chunk maps per
 * session. getSession works under one lock. An active hit is replaced by the value
 * withLastRequestAtMs returns for the current time, and that value is returned. Otherwise the
 * expired entry is returned, or null.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class SessionCache {

    private val lock = Any()

    private val activeSessions = ConcurrentHashMap<String, FnCacheHttpProxySession>()
    private val expiredSessions = ConcurrentHashMap<String, FnCacheHttpProxySession>()
    private val chunksBySession = ConcurrentHashMap<String, ConcurrentHashMap<String, FnCacheChunk>>()

    fun getSession(sessionKey: String): FnCacheHttpProxySession? =
        synchronized(lock) {
            val active = activeSessions[sessionKey]
            if (active != null) {
                val refreshed = active.withLastRequestAtMs(System.currentTimeMillis())
                activeSessions[sessionKey] = refreshed
                refreshed
            } else {
                expiredSessions[sessionKey]
            }
        }
}

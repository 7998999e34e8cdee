/*
 * Turns a resource request into a loopback proxy URL. The route, URL, cache key override and
 * manifest are hashed into a token, the token is registered under the session, and the URL carries
 * the session key and token as encoded query parameters. Sessions that are neither active nor
 * expired fall back to the server's own URL builder.
 */
package unnamed

import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

private class ProxyUrlFactory(
    private val server: CacheStore,
    private val sessionKey: String,
) : ClickCallback {
    override fun invoke(
        resourceUrl: String,
        route: String,
        cacheKeyOverride: String?,
        manifest: String,
    ): String {
        val store = server.sessionCache
        // The fields are joined with newlines, and a null override hashes as empty, so an
        // identical request always yields the same token and overwrites its existing entry.
        val token =
            MessageDigest.getInstance("SHA-256")
                .digest(
                    "$route\n$resourceUrl\n${cacheKeyOverride.orEmpty()}\n$manifest"
                        .toByteArray(),
                )
                .joinToString("") { "%02x".format(it) }
        val registered =
            synchronized(store.lock) {
                // The session check and the registration share the store lock, so the chunk map is
                // only added under a session that is still known at that moment.
                if (!store.activeSessions.containsKey(sessionKey) &&
                    !store.expiredSessions.containsKey(sessionKey)
                ) {
                    return@synchronized null
                }
                val chunks = store.chunksBySession.computeIfAbsent(sessionKey) { ConcurrentHashMap() }
                chunks[token] = CachedChunk(route, resourceUrl, cacheKeyOverride, manifest)
                token
            } ?: return server.fallbackUrl(sessionKey, resourceUrl, route, cacheKeyOverride, manifest)
        return "http://127.0.0.1:${server.port}$route?sessionKey=${CacheStore.encode(sessionKey)}&hlsResourceToken=${CacheStore.encode(registered)}"
    }
}

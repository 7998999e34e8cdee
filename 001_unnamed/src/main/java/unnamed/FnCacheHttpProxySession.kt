/*
 * Describes one caching proxy session as an immutable value: its keys, origin URL, headers,
 * optional cache directory, size and task limits, and creation and last-request times in
 * milliseconds.
 */
package unnamed

import java.io.File

data class FnCacheHttpProxySession(val sessionKey: String, val taskKey: String, val originUrl: String, val headers: LinkedHashMap<String, Any>, val cacheDirectory: File?, val maxSizeBytes: Long, val maxTaskCount: Int, val createdAtMs: Long, val lastRequestAtMs: Long) {
    companion object {
        fun withLastRequestAtMs(session: FnCacheHttpProxySession, lastRequestAtMs: Long): FnCacheHttpProxySession {
            // The copy shares the original's headers map and File, so changing headers later
            // affects both sessions.
            return session.copy(
                sessionKey = session.sessionKey,
                taskKey = session.taskKey,
                originUrl = session.originUrl,
                headers = session.headers,
                cacheDirectory = session.cacheDirectory,
                maxSizeBytes = session.maxSizeBytes,
                maxTaskCount = session.maxTaskCount,
                createdAtMs = session.createdAtMs,
                lastRequestAtMs = lastRequestAtMs
            )
        }
    }
}

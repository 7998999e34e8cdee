/*
 * On click, opens album settings for the fragment's view-model album with its notOwner flag; the
 * host activity must be an AlbumDetailActivity, or the cast fails.
 */
package unnamed

import android.content.Context
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class FnCacheProxySource : CacheProvider {
    /**
     * Id of the session made by the last successful proxyUrl call; null when there is none or once
     * removeSession has run.
     */
    private var sessionKey: String? = null

    override fun proxyUrl(
        context: Context,
        originUrl: String,
        cacheKey: String,
        headers: HashMap<String, String>?,
        cacheDirectory: File,
        maxCacheBytes: Long,
        maxConcurrent: Int,
    ): String {
        // Drops any earlier session first, so this instance owns at most one session at a time.
        removeSession()
        val owner = CacheStore.instance
        val safeHeaders = headers.orEmpty()
        val taskMaxConcurrent = maxConcurrent
        // Whether the local HTTP proxy server is running (started on demand)
        val proxyUrl = if (CacheStore.canProxy(originUrl)) {
            // serverLock guards serverSocket and port, so callers running at the same time start
            // only one server.
            synchronized(owner.serverLock) {
                val current = owner.serverSocket
                val available = current != null && !current.isClosed && owner.port > 0
                if (!available) {
                    runCatching {
                        val socket = ServerSocket()
                        socket.reuseAddress = true
                        // Binding to port 0 lets the system pick a free port, which is read back
                        // into owner.port. The socket listens only on loopback, with a backlog of
                        // 32.
                        socket.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 32)
                        owner.serverSocket = socket
                        owner.port = socket.localPort
                        val threadSeq = AtomicInteger(1)
                        Thread(
                            HttpProxyAcceptLoop(owner, socket),
                            "fncache-http-accept-" + threadSeq.getAndIncrement()
                        ).apply {
                            // As a daemon, the accept thread does not keep the process alive on
                            // its own.
                            isDaemon = true
                            start()
                        }
                        TrimLogger.getInstance().verbose("TrimPlayCache", "fncache http proxy started host=127.0.0.1 port=${owner.port}")
                        true
                    }.getOrElse {
                        // Resets to the not-running state, so the next proxyUrl call tries the
                        // start again.
                        owner.serverSocket = null
                        owner.port = 0
                        TrimLogger.getInstance().verbose("TrimPlayCache", "fncache http proxy start failed error=${it.stackTraceToString()}")
                        false
                    }
                } else {
                    true
                }
            }
        } else {
            false
        }

        val useTask = proxyUrl
        val link = if (useTask) {
            val sessions = owner.sessions
            val now = System.currentTimeMillis()
            // A random UUID keys the session, while cacheKey is the task key, so two sessions may
            // share one task key.
            val id = UUID.randomUUID().toString()
            val session = FnCacheHttpProxySession(
                sessionKey = id,
                taskKey = cacheKey,
                originUrl = originUrl,
                headers = LinkedHashMap(safeHeaders),
                cacheDirectory = cacheDirectory.absoluteFile,
                maxSizeBytes = maxCacheBytes,
                maxTaskCount = taskMaxConcurrent,
                lastRequestAtMs = now,
                createdAtMs = now,
            )
            synchronized(sessions.lock) {
                sessions.activeSessions[id] = session
            }
            owner.post(ProxyCacheTask(owner, session, cacheKey))
            CacheStore.markActive(session)
            synchronized(owner.serverLock) {
                // Schedules the sweep only when none is pending: a null future makes isDone null,
                // which is not false, so null and finished futures both reschedule. The first run
                // comes after 30 seconds, then one every 30 seconds.
                if (sessions.activeSessions.isNotEmpty() && (owner.sweepFuture?.isDone != false)) {
                    owner.sweepFuture = owner.scheduler.scheduleWithFixedDelay(
                        CacheSweepTask(owner, 0),
                        30L,
                        30L,
                        TimeUnit.SECONDS,
                    )
                }
            }
            CacheStore.ProxyLink(
                id,
                owner.buildPlaylistUrl(id, originUrl, "/fncache/proxy/playlist", null, null)
            )
        } else {
            null
        }

        // No link means no proxy, so the player uses the origin URL directly.
        if (link == null) {
            return originUrl
        }
        sessionKey = link.sessionKey
        val logger = TrimLogger.getInstance()
        // Logs a SHA-256 hex digest of the origin URL, 32 bytes as 64 hex characters, in place of
        // the URL itself.
        val originHash = MessageDigest.getInstance("SHA-256").digest(originUrl.toByteArray(Charsets.UTF_8))
            .joinToString("") { byte -> "%02x".format(byte) }
        logger.verbose("TrimPlayCache", "fncache http proxy enabled taskKey=$cacheKey originHash=$originHash")
        return link.url
    }

    /**
     * Posts an invalidation for the current session. It does nothing when there is no key or the
     * store no longer knows the session.
     */
    override fun cancelSession() {
        sessionKey?.let { key ->
            CacheStore.instance.sessions.getSession(key)?.let { session ->
                CacheStore.instance.post(SeekTaskInvalidator(CacheStore.instance, session))
            }
        }
    }

    /**
     * Posts a CacheMarkOrOpenAlbumTask of kind 0 for the current session; it is skipped when there
     * is no key or no session.
     */
    override fun closeSession() {
        sessionKey?.let { key ->
            CacheStore.instance.sessions.getSession(key)?.let { session ->
                CacheStore.instance.post(CacheMarkOrOpenAlbumTask(0, CacheStore.instance, session))
            }
        }
    }

    override fun clearSession() {
        removeSession()
    }

    /**
     * Removes this instance's session, then shuts down the whole shared store.
     */
    override fun release() {
        removeSession()
        CacheStore.shutdown(CacheStore.instance)
    }

    private fun removeSession() {
        // Clearing the key before the cleanup makes repeated calls no-ops.
        val id = sessionKey ?: return
        sessionKey = null
        val shared = CacheStore.instance
        val sessions = shared.sessions
        val removed = synchronized(sessions.lock) {
            sessions.chunksBySession.remove(id)
            val active = sessions.activeSessions.remove(id)
            val expired = sessions.expiredSessions.remove(id)
            // The session may sit in the active or the expired map. Only one found in the active
            // map is released below, but both kinds get the abandon task. When it is in neither
            // map, forget and prune still run.
            val session = active ?: expired ?: return@synchronized null
            RemovedSession(session, active != null)
        }
        shared.forget(id)
        removed?.let { r ->
            if (r.wasActive) {
                CacheStore.releaseSession(r.session)
            }
            shared.executor.execute(TaskRunnable6(AbandonHlsTaskAction(shared, r), 1))
        }
        shared.prune()
    }
}

/*
 * Serves one task on a worker thread in one of two modes chosen by requestParser. Mode 1 reads an
 * HTTP request from the client socket and dispatches it by path to CacheStore's ping, proxy or
 * error writers. While proxying, it tracks the socket under its sessionKey, then cleans up and
 * releases the socket on every exit. Mode 0 just removes a request entry from a task queue.
 */
package unnamed

import java.net.Socket
import java.net.SocketException

class ProxyTask() : Runnable {

    private var dosGuard: CacheStore? = null
    private var clientManager: Socket? = null

    private var receipt: Request.Entry? = null
    private var sendSync: TaskQueue.Entry? = null
    /**
     * The no-argument constructor leaves this at -1, which matches no branch in run, so such a
     * task does nothing.
     */
    private var requestParser: Int = -1

    constructor(dosGuard: CacheStore, clientManager: Socket) : this() {
        this.dosGuard = dosGuard
        this.clientManager = clientManager
        this.requestParser = 1
    }
    constructor(sendSync: TaskQueue.Entry, receipt: Request.Entry, requestParser: Int) : this() {
        this.sendSync = sendSync
        this.receipt = receipt
        this.requestParser = requestParser
    }

    override fun run() {
        when (requestParser){
            1 -> {
                // Declared outside the try so the finally block can clean up the session; it stays
                // null for ping, unknown paths and unreadable requests.
                var sessionKey: String? = null
                try {
                    val request = CacheStore.parseRequest(clientManager!!.getInputStream())
                    if (request == null) {
                        dosGuard!!.writeErrorResponse(clientManager!!.getOutputStream(), 400, "bad request")
                        return
                    }
                    when (request.path) {
                        "/fncache/ping" -> {
                            dosGuard!!.handlePing(clientManager!!.getOutputStream(), request)
                        }
                        "/fncache/proxy/playlist" -> {
                            sessionKey = request.getQueryParam("sessionKey")
                            if (sessionKey.isNullOrEmpty()) {
                                dosGuard!!.writeErrorResponse(clientManager!!.getOutputStream(), 404, "session expired")
                                return
                            }
                            // The socket is recorded under its session before proxying, so cleanup
                            // can later drop it from that set.
                            dosGuard!!.sessions.computeIfAbsent(sessionKey) { key -> mutableSetOf() }.add(clientManager!!)
                            dosGuard!!.proxyResource(clientManager!!.getOutputStream(), request, sessionKey)
                        }
                        "/fncache/proxy/resource" -> {
                            sessionKey = request.getQueryParam("sessionKey")
                            if (sessionKey.isNullOrEmpty()) {
                                dosGuard!!.writeErrorResponse(clientManager!!.getOutputStream(), 404, "session expired")
                                return
                            }
                            dosGuard!!.sessions.computeIfAbsent(sessionKey) { key -> mutableSetOf() }.add(clientManager!!)
                            dosGuard!!.proxyResource(clientManager!!.getOutputStream(), request, sessionKey)
                        }
                        else -> {
                            dosGuard!!.writeErrorResponse(clientManager!!.getOutputStream(), 404, "not found")
                        }
                    }
                } catch (e: Throwable) {
                    // Errors are logged only while the socket is open and they are not
                    // SocketExceptions, so ordinary client disconnects stay silent.
                    if (!clientManager!!.isClosed && e !is SocketException) {
                        TrimLogger.instance.verbose(
                            "TrimPlayCache",
                            "fncache http proxy request failed error=${e.stackTraceToString()}"
                        )
                    }
                } finally {
                    // Runs after the early returns as well, so every handled socket is released.
                    if (sessionKey != null) {
                        dosGuard!!.cleanup(clientManager!!, sessionKey)
                    }
                    CacheStore.UrlEncoder.release(clientManager!!)
                }
            }
            0 -> sendSync!!.queue.remove(receipt)
        }
    }
}

/*
 * Accepts connections on a server socket until it closes, then sets no-delay and a 10-second read
 * timeout on each socket and hands it to the cache store's executor as a proxy task.
 */
package unnamed

import java.net.ServerSocket
import java.net.SocketException

class HttpProxyAcceptLoop(
    val proxy: CacheStore,
    val serverSocket: ServerSocket,
) : Runnable {

    override fun run() {
        while (!serverSocket.isClosed) {
            val socket = try {
                serverSocket.accept()
            } catch (e: SocketException) {
                // Closing a server socket makes a blocked accept throw SocketException, so this
                // ends the loop.
                return
            } catch (error: Throwable) {
                if (!serverSocket.isClosed) {
                    TrimLogger.DEFAULT_LEVEL.verbose(
                        "TrimPlayCache",
                        "fncache http proxy accept failed error=${error.stackTraceToString()}"
                    )
                }
                continue
            }
            runCatching {
                socket.tcpNoDelay = true
                socket.soTimeout = 10_000
                proxy.executor.execute(HttpProxyTask(proxy, socket))
            }.onFailure {
                // If setup or submission fails, no task owns the socket, so it is closed here.
                CacheStore.closeSocket(socket)
            }
        }
    }
}

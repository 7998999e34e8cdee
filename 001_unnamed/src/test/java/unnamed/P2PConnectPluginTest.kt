/*
 * Drives the P2PConnectPlugin pigeon channels in the order they need: connectConfig stores a
 * config, startWithPort opens a local port and answers its number, and connectStatus reports 1
 * while running and 0 after stop. A loopback ServerSocket plays the server and sends five bytes
 * back reversed, so bytes written to the local port must return reversed through the tunnel. A
 * config with an empty server IP makes startWithPort answer -1. stop is also sent after each test,
 * before the engine is dropped, so an open tunnel does not outlive its test.
 */
package unnamed

import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** The P2P tunnel channels (nas.P2PConnectPlugin) over the native tunnel stand-in. */
@RunWith(RobolectricTestRunner::class)
class P2PConnectPluginTest {
    private val channel = "dev.flutter.pigeon.nas.P2PConnectPlugin."

    @After
    fun dropEngine() {
        DartSide.send(channel + "stop", null)
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun aConfiguredTunnelCarriesBytesToTheServerAndBack() {
        // Port 0 gives a free loopback port, and a backlog of 1 is enough for the single client.
        val nas = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Serves one connection only: it reads exactly five bytes and writes them back reversed,
        // so "hello" becomes "olleh".
        thread { nas.accept().use { peer -> peer.getOutputStream().write(peer.getInputStream().readNBytes(5).reversedArray()) } }
        val config = P2PConnectConfig(ProtocolVersion.V1, token = "t", serverIp = nas.inetAddress.hostAddress, port = nas.localPort.toLong())

        // Pigeon replies are lists, and a void call answers [null].
        assertEquals(listOf(null), DartSide.send(channel + "connectConfig", listOf(config)))
        // Asking for port 0 lets the plugin pick one, and the chosen port comes back as a Long in
        // the first slot of the reply.
        val port = (DartSide.send(channel + "startWithPort", listOf(0L)) as List<*>)[0] as Long
        val echoed = Socket(InetAddress.getLoopbackAddress(), port.toInt()).use { socket ->
            socket.getOutputStream().write("hello".toByteArray())
            // readNBytes(5) blocks until all five echoed bytes arrive or the stream ends.
            String(socket.getInputStream().readNBytes(5))
        }

        assertTrue(port > 0)
        assertEquals("olleh", echoed)
        assertEquals(listOf(1L), DartSide.send(channel + "connectStatus", null))
        DartSide.send(channel + "stop", null)
        assertEquals(listOf(0L), DartSide.send(channel + "connectStatus", null))
        nas.close()
    }

    @Test
    fun aTunnelWithoutAServerDoesNotStart() {
        DartSide.send(channel + "connectConfig", listOf(P2PConnectConfig(ProtocolVersion.V2, serverIp = "")))

        assertEquals(listOf(-1L), DartSide.send(channel + "startWithPort", listOf(0L)))
    }
}

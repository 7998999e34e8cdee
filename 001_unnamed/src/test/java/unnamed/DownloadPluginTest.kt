/*
 * Tests the native download channel against a loopback HttpServer on a free port. The server has
 * one route that streams a fixed body and one that answers 404. Each test calls the channel's
 * download method through DartSide with an id, a URL and a save path. A full download must answer
 * true and leave exactly the served bytes on disk, and a 404 must come back as a FlutterException
 * with the code DOWNLOAD_ERROR. Afterwards the server stops and the engine cached under "trim" is
 * destroyed and removed, so the next test gets a fresh one.
 */
package unnamed

import android.os.Environment
import com.lorviro.app.tools.DartSide
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.FlutterException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** The native download channel (trim_native_download) against a local HTTP server. */
@RunWith(RobolectricTestRunner::class)
class DownloadPluginTest {
    /**
     * The bytes cycle through 0 to 250, so a dropped or repeated chunk changes the file: byte 251
     * is 0 again and byte 300 is 49.
     */
    private val body = ByteArray(100_000) { (it % 251).toByte() }
    private lateinit var server: HttpServer

    @Before
    fun serve() {
        // A device with about 4 GB free: the plugin keeps 500 MB free besides each download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000)
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/photo.jpg") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/gone.jpg") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() {
        server.stop(0)
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    /**
     * The URL is built from the bound address because the port is only known after binding.
     */
    private fun url(path: String) = "http://${server.address.hostString}:${server.address.port}$path"

    @Test
    fun aDownloadWritesTheFileAndAnswersTrue() {
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "downloads/photo.jpg")

        val result = DartSide.call("trim_native_download", "download",
            mapOf("downloadId" to "1", "url" to url("/photo.jpg"), "savePath" to target.path))

        assertEquals(true, result)
        assertArrayEquals(body, target.readBytes())
    }

    @Test
    fun aMissingFileIsADownloadError() {
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "downloads/gone.jpg")
        try {
            DartSide.call("trim_native_download", "download",
                mapOf("downloadId" to "2", "url" to url("/gone.jpg"), "savePath" to target.path))
            // Reached only if the call returned instead of throwing.
            fail("a 404 must not download")
        } catch (e: FlutterException) {
            assertEquals("DOWNLOAD_ERROR", e.code)
        }
    }
}

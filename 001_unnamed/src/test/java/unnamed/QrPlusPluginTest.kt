/*
 * Tests that the QR scanner platform view is created through the platform views channel and is
 * then driven on a channel named after its view id. The engine cached under "trim" is destroyed
 * after each test, so views and channels do not carry over.
 */
package unnamed

import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrPlusPluginTest {

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    private fun createScanner(id: Int): Any? {
        // Creation params travel as the bytes of a codec-encoded message, here an empty map, so
        // the buffer's remaining bytes are copied into an array.
        val params = StandardMessageCodec.INSTANCE.encodeMessage(hashMapOf<String, Any>())!!
        val bytes = ByteArray(params.remaining()).also { params.get(it) }
        return DartSide.call(
            "flutter/platform_views", "create",
            mapOf("id" to id, "viewType" to "net.touchcapture.qr.flutterqrplus/qrview", "params" to bytes),
        )
    }

    @Test
    fun theDartSideMakesAScannerViewAndDrivesItOnItsOwnChannel() {
        // The create call answers with the id it was given.
        assertEquals(7, createScanner(7))

        assertEquals(true, DartSide.call("net.touchcapture.qr.flutterqrplus/qrview_7", "startScan", null))
        assertEquals(true, DartSide.call("net.touchcapture.qr.flutterqrplus/qrview_7", "pauseCamera", null))
        // A method the view does not know gets the empty (not implemented) reply.
        assertNull(DartSide.call("net.touchcapture.qr.flutterqrplus/qrview_7", "flipCamera", null))
    }
}

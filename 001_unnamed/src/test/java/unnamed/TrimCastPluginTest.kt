/*
 * Drives the cast plugin through method-channel calls the way the Dart side would, and records
 * each message the plugin sends on the "trim_cast_plugin/events" channel into events. Setup binds
 * DLNACastService through Robolectric's shadow, installs the event handler and asks the plugin to
 * listen. Each test then starts jobs and polls the recorded events with idleUntil, because results
 * arrive asynchronously. Teardown clears the engine cache and DlnaCastManager's static state so
 * that one test's devices and controllers do not leak into the next.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.lorviro.app.tools.DartSide
import com.lorviro.miracast.dlna.dmc.DLNACastService
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The cast plugin's DLNA jobs, from the Dart side, against the UPnP stand-in's renderer. */
@RunWith(RobolectricTestRunner::class)
class TrimCastPluginTest {
    /**
     * Decoded event envelopes in arrival order; each is expected to be a map with "type" and
     * "payload" keys.
     */
    private val events = ArrayList<Map<*, *>>()

    @Before
    fun bindTheCastServiceAndListen() {
        // Robolectric runs no bound service by itself: hand the bind the service's own binder.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DLNACastService::class.java)
        val service = Robolectric.buildService(DLNACastService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, DLNACastService::class.java), service.onBind(intent))
        // The handler is installed before "listen" is sent, so the first event, which the first
        // test checks, is already captured.
        DartSide.executor().dartMessenger.setMessageHandler("trim_cast_plugin/events") { message, reply ->
            events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message!!) as Map<*, *>)
            reply.reply(null)
        }
        DartSide.call("trim_cast_plugin/events", "listen", null)
    }

    @After
    fun dropEngine() {
        // Destroys the engine cached under "trim" and then nulls the entry, so the next test's
        // calls find no stale engine.
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
        DlnaCastManager.castService = null
        DlnaCastManager.registryListeners.clear()
        DlnaCastManager.controllers.clear()
    }

    /**
     * Polls up to 100 times. Each round advances the main looper by 200 ms and sleeps 20 ms of
     * real time, which gives threads outside the looper time to run. The worst case is about 20 s
     * of looper time and 2 s of wall time, followed by one last check.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * The cast fails for an event of that type whose payload is not a map.
     */
    private fun payloads(type: String) = events.filter { it["type"] == type }.map { it["payload"] as Map<*, *> }

    private fun playbackStates() = payloads("playbackState").map { it["state"] }

    /**
     * single() fails unless exactly one device is listed.
     */
    private fun foundRenderer(): String {
        DartSide.call("trim_cast_plugin", "startDiscovery", mapOf("includeDLNA" to true, "discoveryToken" to "d1"))
        assertTrue(idleUntil { events.any { it["type"] == "devices" } })
        @Suppress("UNCHECKED_CAST")
        val listed = DartSide.call("trim_cast_plugin", "getCurrentDevices", null) as List<Map<String, Any?>>
        assertEquals(listOf("Stand-in Renderer" to "disconnected"), listed.map { it["name"] to it["connectionState"] })
        return listed.single()["deviceId"] as String
    }

    @Test
    fun aRendererFoundByTheSearchIsConnectedPlaysTheMediaAndPausesOnACommand() {
        val deviceId = foundRenderer()
        // The discoveryState event echoes the token d1 passed to startDiscovery, and it precedes
        // the devices event.
        assertEquals(mapOf("type" to "discoveryState", "payload" to mapOf("discoveryToken" to "d1", "state" to "searching")), events.first())

        val connected = DartSide.call("trim_cast_plugin", "connectDevice",
            mapOf("protocol" to "dlna", "deviceId" to deviceId, "connectionToken" to "c1")) as Map<*, *>
        assertEquals("connected", connected["connectionState"])

        DartSide.call("trim_cast_plugin", "loadCastMedia",
            mapOf("url" to "stubs/nas/media/clips/clip.mp4", "title" to "clip", "castPlaybackToken" to "p1"))
        assertTrue(idleUntil { playbackStates().contains("playing") })

        DartSide.call("trim_cast_plugin", "sendCastCommand", mapOf("type" to "pause"))
        // The session's poll reads the renderer's transport state back.
        assertTrue(idleUntil { playbackStates().contains("paused") })
    }

    @Test
    fun aConnectWithoutATokenIsRefusedAndAnUnknownDeviceFails() {
        // fail is reached only if the call returns normally; a refused call throws
        // FlutterException instead.
        try {
            DartSide.call("trim_cast_plugin", "connectDevice", mapOf("protocol" to "dlna", "deviceId" to "x"))
            fail("a connect without a connection token must be refused")
        } catch (e: FlutterException) {
            assertEquals("invalid_arguments", e.code)
        }

        // No discovery ran in this test, so "x" is not a known device. The call returns normally,
        // and the failure arrives later as events.
        DartSide.call("trim_cast_plugin", "connectDevice", mapOf("protocol" to "dlna", "deviceId" to "x", "connectionToken" to "c2"))

        assertTrue(idleUntil { events.any { it["type"] == "error" } })
        assertEquals(listOf("failed"), payloads("connection").map { it["state"] })
        // single() also asserts that exactly one error event was sent.
        assertEquals("connectFailed", payloads("error").single()["code"])
    }
}

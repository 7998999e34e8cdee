/*
 * Tests the trim_base_plugin channels on the engine: the global event bus, the system volume,
 * storage and OS checks, click statistics and the keep-alive notification. Messages are sent as
 * the Dart side would send them, and answers are compared in pigeon's list form. GlobalEventBus's
 * listener map outlives a single test, so it is cleared before and after each one. The engine
 * cached under "trim" is destroyed after each test.
 */
package unnamed

import android.Manifest
import android.app.NotificationManager
import android.os.Environment
import com.lorviro.app.MainActivity
import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The trim_base_plugin channels that the registrant sets up on the shared engine. */
@RunWith(RobolectricTestRunner::class)
class TrimBasePluginTest {

    @Before
    fun dropListenersOfEarlierScreens() {
        // A main screen that an earlier test started is still registered for the app-wide events.
        GlobalEventBus.eventListeners.clear()
    }

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
        GlobalEventBus.eventListeners.clear()
    }

    @Test
    fun aFiredEventReachesTheNativeListenersOfItsKeyAndComesBackToDart() {
        val heard = ArrayList<GlobalEvent>()
        // The listener goes straight into the bus's map, and the key's list is created if it is
        // missing.
        GlobalEventBus.eventListeners.getOrPut("nas_logout") { ArrayList() }.add(object : GlobalEventBus.EventListener2 {
            override fun onEvent(event: GlobalEvent) {
                heard.add(event)
            }
        })
        val toDart = ArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusReceiver.onReceive") { toDart.add(it); listOf(null) }

        // Firing delivers the event both to the native listeners of its key and back to Dart's
        // receiver.
        val reply = DartSide.send("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire",
            listOf(GlobalEvent("nas_logout", mapOf("reason" to "expired"))))

        assertEquals(listOf(null), reply)
        assertEquals(listOf(GlobalEvent("nas_logout", mapOf("reason" to "expired"))), heard)
        // Dart gets the event as a codec-tagged map whose "list" holds the key and the data.
        assertEquals(listOf(listOf(mapOf("\$type" to 128, "list" to listOf("nas_logout", mapOf("reason" to "expired"))))), toDart)
    }

    @Test
    fun anEventOfAnotherKeyReachesNoListener() {
        val heard = ArrayList<GlobalEvent>()
        GlobalEventBus.eventListeners.getOrPut("nas_login") { ArrayList() }.add(object : GlobalEventBus.EventListener2 {
            override fun onEvent(event: GlobalEvent) {
                heard.add(event)
            }
        })

        DartSide.send("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire", listOf(GlobalEvent("app_paused", null)))

        // Listeners are chosen by key, so the nas_login listener hears nothing.
        assertEquals(emptyList<GlobalEvent>(), heard)
    }

    @Test
    fun theSystemVolumeIsSetAndReadThroughItsMethodChannel() {
        DartSide.call("com.lorviro.trim_base_plugin/system_volume", "setVolume", mapOf("volume" to 0.5))

        val volume = DartSide.call("com.lorviro.trim_base_plugin/system_volume", "getVolume", null) as Double

        assertEquals(0.5, volume, 0.1)
    }

    @Test
    fun theExternalStoragePathAndTheVendorOsCheckAnswer() {
        assertEquals(listOf(Environment.getExternalStorageDirectory().absolutePath),
            DartSide.send("dev.flutter.pigeon.trim_base_plugin.StoragePathApi.getExternalStoragePath", null))
        // Not a vendor OS: no vendor build class and no vendor system property.
        assertEquals(listOf(false), DartSide.send("dev.flutter.pigeon.trim_base_plugin.HarmonyOsCheckerApi.checkHarmonyBrand", null))
        assertEquals(listOf(""), DartSide.send("dev.flutter.pigeon.trim_base_plugin.HarmonyOsCheckerApi.checkHarmonySystemProperty", null))
    }

    @Test
    fun aClickEventIsKeptInTheStatisticsCacheWithTheDeviceFields() {
        DartSide.send("dev.flutter.pigeon.trim_base_plugin.ClickEventApi.reportEvent", listOf("album_open", mapOf("from" to "home")))

        // The newest cache entry's JSON is parsed with the manager's own Gson into a LogBuffer,
        // whose high list must hold just this event.
        val cached = StatisticsManager.gson.fromJson(StatisticsManager.cached().last().dataJson, LogBuffer::class.java)
        val params = cached.highList.single().params
        assertEquals("album_open", params["event"])
        assertEquals("home", params["from"])
        // Device fields are added next to the event's own params.
        assertEquals("ad", params["plat"])
    }

    @Test
    fun keepAliveShowsTheTransferWhileTheAppIsInTheBackgroundAndClearsItInTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        // Posting notifications needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // Sends a keep-alive request for transfer 7 of a.jpg with the given type, status and byte
        // counts.
        val keepAlive = { type: TransferType, status: Int, done: Long, total: Long ->
            DartSide.send("dev.flutter.pigeon.trim_base_plugin.HostKeepAliveApi.startKeepAlive",
                listOf(KeepAliveRequest(7, "a.jpg", type, status, done, total)))
        }
        // Reads the title, text and progress of the one active notification.
        val shown = { shadowOf(manager.activeNotifications.single().notification).let { listOf(it.contentTitle, it.contentText, it.progress) } }
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup() // the app's main screen, before sign-in

        // The notification appears only while the app is in the background, so the screen is
        // paused and stopped first.
        screen.pause().stop() // the user leaves the app
        assertEquals(listOf(null), keepAlive(TransferType.UPLOAD, 2, 50, 100)) // running, half uploaded
        // Progress is done over total in percent, so 50 / 100 gives 50.
        assertEquals(listOf("a.jpg", "Uploading", 50), shown())
        keepAlive(TransferType.DOWNLOAD, 1, 300, 300) // downloading, all of it
        // The next request updates the single notification: 300 / 300 gives 100, and the title
        // changes to the download's.
        assertEquals(listOf("a.jpg", "Downloaded", 100), shown())

        screen.start().resume() // and comes back
        assertEquals(listOf(null), keepAlive(TransferType.DOWNLOAD, 1, 10, 100))
        // In the foreground the request still succeeds, but no notification is left.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}

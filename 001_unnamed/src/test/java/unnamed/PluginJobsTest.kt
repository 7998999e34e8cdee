/*
 * Robolectric tests that act as the Dart side of the engine cached under "trim". They send pigeon
 * messages to the app's registered plugins through DartSide and register answers for the messages
 * the native side sends back. Platform state is prepared first where a test needs it, such as
 * sticky broadcasts, secure settings, audio devices, a loopback HTTP server or a running main
 * screen. Callbacks are collected in thread-safe lists, and replies that come later are awaited
 * with idleUntil, which drives the main looper. Pigeon replies arrive wrapped in a list, so a
 * plain result is compared as a one-element list.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.lorviro.app.App
import com.lorviro.app.MainActivity
import com.lorviro.app.R
import com.lorviro.app.pigeon.AddSubtitleCreatePigeonModel
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The jobs of the registered plugins that the Dart side reaches by a message after the app's start. */
@RunWith(RobolectricTestRunner::class)
class PluginJobsTest {
    /**
     * Read on each access rather than stored, so it returns the application Robolectric has set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Destroys the engine cached under "trim" and clears that cache entry, so the next test cannot
     * reuse its channels or handlers; the playback test also calls it at its start.
     */
    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    /**
     * Polls for results that arrive after other work. Each of up to 100 rounds moves the main
     * looper's clock on by 100 ms and sleeps 10 ms of real time so background threads can run,
     * then one last check follows. It waits at most about 10 s of looper time and 1 s of wall time
     * before returning false.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return done()
    }

    @Test
    fun theDeviceFactsAnswerAndTheDeviceIdIsKeptInTheDocumentsFolder() {
        // A sticky battery broadcast with level 45 on a scale of 50, which the plugin reports
        // below as 45 / 50 = 90 percent.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50))

        // The pigeon reply is a list whose first element is the result.
        val id = (DartSide.send("dev.flutter.pigeon.trim_common_plugin.DeviceInfoUtilsWrapper.getDeviceId", null) as List<*>)[0] as String

        // The id must be exactly 40 uppercase hexadecimal digits, and the id itself serves as the
        // failure message.
        assertTrue(id, id.matches(Regex("[0-9A-F]{40}")))
        // The same id is written to a hidden file under the package name's folder in the documents
        // directory, and the file holds nothing else.
        assertEquals(id, File(DeviceInfoUtils.documentsDir, "${app.packageName}/.deviceinfo.rtf").readText())
        assertEquals(listOf(90L), DartSide.send("dev.flutter.pigeon.trim_common_plugin.DeviceInfoUtilsWrapper.getBatteryLevel", null))
        // The device name is the build's brand and model joined by one space.
        assertEquals(listOf("${android.os.Build.BRAND} ${android.os.Build.MODEL}"),
            DartSide.send("dev.flutter.pigeon.trim_common_plugin.DeviceInfoUtilsWrapper.getDeviceName", null))
    }

    @Test
    fun theInputMethodIsTheSystemsDefault() {
        // The string stored in the secure setting comes back unchanged.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime")

        assertEquals(listOf("com.example.ime/.Ime"),
            DartSide.send("dev.flutter.pigeon.trim_common_plugin.TrimInputMethodApi.inputMethod", null))
    }

    @Test
    fun aToastWithACountdownShowsOnTheTopPageTellsDartWhenItEndsAndHides() {
        // The toast is drawn into the top activity's views, so a main screen must be running
        // first.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ended = CopyOnWriteArrayList<Any?>()
        // Takes Dart's place for the countdown callback: each call is recorded and answered with
        // the empty pigeon success list.
        DartSide.answer("dev.flutter.pigeon.trim_common_plugin.PlatformToastFlutterApi.onCountdownEnd") { ended.add(it); listOf(null) }

        // Toast id "t1" is used again by hideToast below, and the last field sets a 2 s countdown.
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformToast.showToast",
            listOf(PlatformToastSettings("t1", ToastPosition.TOP, "Moved to trash", null, "Undo", 2)))
        // Showing is posted to the main thread, so the looper runs before the views are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Moved to trash", activity.findViewById<TextView>(R.id.toast_message)?.text.toString())
        // While counting, the action label carries the seconds left, so "Undo" with a countdown of
        // 2 reads "Undo(2s)".
        assertEquals("Undo(2s)", activity.findViewById<TextView>(R.id.toast_action_button)?.text.toString())
        // The countdown runs on the looper's clock, so the test idles it until the end callback
        // reaches Dart.
        assertTrue(idleUntil { ended.isNotEmpty() })
        // Once the countdown ends, the label drops the seconds.
        assertEquals("Undo", activity.findViewById<TextView>(R.id.toast_action_button)?.text.toString())

        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformToast.hideToast", listOf("t1"))
        shadowOf(Looper.getMainLooper()).idle()

        // Hiding by the same id removes the toast's views from the activity.
        assertNull(activity.findViewById(R.id.toast_message))
    }

    @Test
    fun theRemoteConfigIsFetchedFromTheBaseUrlAndItsChangesReachDart() {
        // Port 0 lets the system pick a free loopback port, which is read back from
        // server.address, and a backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every request under /config gets a fixed JSON body with a theme and two
        // double-underscore fields, and the header carries its exact length.
        server.createContext("/config") { exchange ->
            val body = """{"theme":"dark","__set__":"1","__hash__":"h1"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val updates = CopyOnWriteArrayList<Any?>()
            DartSide.answer("dev.flutter.pigeon.trim_remote_config.TrimRemoteConfigProvider.onConfigUpdate") { updates.add(it); listOf(null) }

            // The base URL points at the loopback server, so the fetch goes there.
            DartSide.send("dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.setBaseUrl",
                listOf("http://127.0.0.1:${server.address.port}/config"))
            DartSide.send("dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.setFetchInterval", listOf(0))
            DartSide.send("dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.fetchConfig", null)

            // The update reaches Dart only after the fetch completes, so the test waits for it.
            assertTrue(idleUntil { updates.isNotEmpty() })
            // The update carries the fetched map as its only argument.
            assertEquals("dark", ((updates.single() as List<*>)[0] as Map<*, *>)["theme"])
            // Reading by key returns the value that was just fetched.
            assertEquals(listOf("dark"), DartSide.send("dev.flutter.pigeon.trim_remote_config.TrimRemoteConfig.getConfig", listOf("theme")))
        } finally {
            // Stopping in finally releases the port even when an assertion fails, and a delay of 0
            // does not wait for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun theActiveParticipantIsToldToPauseWhenItsOutputDeviceGoesAway() {
        // The coordinator is made once a process, watching the outputs of the app that made it: start this app on
        // a fresh one.
        dropEngine()
        PlaybackCoordinatorHolder.instance = null
        (app as App).onCreate()
        val audio = app.getSystemService(AudioManager::class.java)!!
        val headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()
        // The headset is added with notification on, so registered device callbacks hear of it; it
        // is removed the same way after activation.
        shadowOf(audio).addOutputDevice(headset, true)
        val commands = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.trim_playback_session_plugin.FlutterPlaybackSessionApi.onCoordinatorCommand") { commands.add(it); listOf(null) }
        val video = PlaybackParticipantStateMessage("video", 1, "e1", isPlaying = true, userWantsPlayback = true)

        // A participant is registered before it asks to become active.
        DartSide.send("dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.registerParticipant", listOf(video))
        val granted = DartSide.send("dev.flutter.pigeon.trim_playback_session_plugin.HostPlaybackSessionApi.requestActivation", listOf(video))
        // Removing the active output device is what makes the coordinator send a command to the
        // active participant.
        shadowOf(audio).removeOutputDevice(headset, true)

        // The activation reply holds a triple whose first part is the outcome.
        assertEquals("granted", ((granted as List<*>)[0] as MessageTriple).first)
        assertTrue(idleUntil { commands.isNotEmpty() })
        // The command reaches Dart as a map whose "list" holds the command's fields.
        val command = ((commands.first() as List<*>)[0] as Map<*, *>)["list"] as List<*>
        // Positions 2 to 4 of that list are the action, the reason and the participant's id.
        assertEquals(listOf("pause", "outputDisconnected", "video"), command.subList(2, 5))
    }

    @Test
    fun aNasLoginLinkOpensTheMainScreenAndReachesTheDartRouter() {
        val routed = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.SchemeActionPigeonApi.schemeRoute") { routed.add(it); listOf("handled") }
        // A browsable view link with the app's scheme, as a browser would send it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("trim://nas/login?host=nas.local&code=42"))
            .addCategory(Intent.CATEGORY_BROWSABLE)

        // single() fails unless exactly one activity resolves the link; the link is then made
        // explicit to that activity so Robolectric can build it.
        val target = app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name
        Robolectric.buildActivity(MainActivity::class.java, link.setClassName(app, target)).setup()

        assertEquals(MainActivity::class.java.name, target)
        // The router is called once with the whole link string unchanged.
        assertEquals(listOf(listOf("trim://nas/login?host=nas.local&code=42")), routed)
    }

    @Test
    fun theLocationSettingsAnswerWhenTheMainScreenGetsTheirResultBack() {
        val settings = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        // The settings intent is registered with the package manager so that it resolves to an
        // activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "LocationSettings" }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val channel = "dev.flutter.pigeon.nas.NativeCommonCallApi.openLocationSettings"
        // The channel's own codec encodes the request and decodes the reply exactly as the pigeon
        // code does.
        @Suppress("UNCHECKED_CAST")
        val codec = DartSide.executor().getCodec(channel) as MessageCodec<Any?>
        val replies = CopyOnWriteArrayList<Any?>()

        // The message goes through the messenger with a reply callback instead of a blocking send,
        // because the answer only comes once the settings screen returns.
        DartSide.executor().dartMessenger.send(channel, codec.encodeMessage(listOf(null))) { replies.add(codec.decodeMessage(it)) }
        val asked = shadowOf(main).nextStartedActivityForResult
        // There is no reply while the settings screen is still open.
        assertEquals(listOf<Any?>(), replies)
        // Even a cancelled result completes the call, and the reply is true.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)

        assertEquals(listOf(listOf(true)), replies)
    }

    @Test
    fun aSubtitlePickedOnTheNasJoinsThePlayersSubtitles() {
        // signIn returns a NAS server, which is stopped in finally even when the test fails.
        val nas = AppStart.signIn()
        try {
            // The player's subtitle picker is a Dart page over the player.
            AppStart.push("videoPlayer", """{"index":0,"videoFileList":[{"itemGuid":"m1","name":"clip"}]}""")
            assertEquals(listOf(null), DartSide.send("dev.flutter.pigeon.nas.AddSubtitlePermApi.onAddedSubtitleFromNas",
                listOf(AddSubtitleCreatePigeonModel(mediaGuid = "m1", title = "English", format = "srt", index = 3, trimId = "nas-sub-1"))))

            // The new stream is looked up by its trim id among the helper's streams, and it must
            // be the only one with that id.
            val added = DownloadSubtitleHelper.getInstance().streams.single { it?.trimId == "nas-sub-1" }!!
            assertEquals(listOf("m1", "English", "srt", 3), listOf(added.mediaGuid, added.title, added.format, added.index))
        } finally {
            AppStart.stop(nas)
        }
    }

    @Test
    fun aShareLinkOpenedWhileTheAppRunsReachesDartWithItsUrlAndPassword() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val links = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.ShareExternalUrlSendApi.sendShareExternalUrlMessage") { links.add(it); listOf(null) }

        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("trim://app.com?url=https%3A%2F%2Fshare.example%2Fs%2Fab&pwd=1234")))

        assertEquals(listOf(listOf("https://share.example/s/ab", "1234")), links)
    }

    @Test
    fun aSystemVolumeChangeIsSentToTheListeningDartSide() {
        val events = CopyOnWriteArrayList<Any?>()
        // Takes the Dart listener's place on the event channel: each event the plugin emits is
        // decoded as a success envelope, recorded and acknowledged with an empty reply.
        DartSide.executor().dartMessenger.setMessageHandler("com.lorviro.trim_base_plugin/system_volume_events") { message, reply ->
            events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message!!))
            reply.reply(null)
        }
        // The event channel sends nothing until it gets a listen call.
        DartSide.call("com.lorviro.trim_base_plugin/system_volume_events", "listen", null)
        val audio = app.getSystemService(AudioManager::class.java)!!

        // Sets the music stream to a fifth of its maximum; integer division can leave it a little
        // under 0.2, which the 0.1 tolerance below allows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 5, 0)
        // The change is announced by the volume broadcast, and the receiver handles it only once
        // the looper runs.
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one event arrives, carrying the volume as a fraction of the maximum.
        assertEquals(0.2, events.single() as Double, 0.1)
    }

    @Test
    fun aPhotoSharedToTheAppReachesDartWithItsPathAndName() {
        // The photo is copied into the app's cache, so the shared URI points at a real file.
        val photo = File(app.cacheDir, "beach.jpg").apply { writeBytes(File("stubs/nas/media/beach.jpg").readBytes()) }
        val files = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.ShareFileSendApi.sendShareFileMessage") { files.add(it); listOf(null) }
        // A single-image share as the system sends it, with the file URI in EXTRA_STREAM.
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))

        // The share starts the main screen, which forwards it to Dart during setup.
        Robolectric.buildActivity(MainActivity::class.java, share.setClass(app, MainActivity::class.java)).setup()

        // The message carries one list of shared files. Each file is a map whose "list" holds the
        // path at position 0 and the name at position 3.
        val sent = ((files.single() as List<*>)[0] as List<*>).single() as Map<*, *>
        assertEquals(photo.absolutePath, (sent["list"] as List<*>)[0])
        assertEquals("beach.jpg", (sent["list"] as List<*>)[3])
    }
}

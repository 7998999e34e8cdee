/*
 * These tests send pigeon messages as the Dart side would and check the replies. A well-formed
 * subtitle reaches the dispatcher's static listener and is answered with a list holding only null.
 * A malformed one gets an error reply, and the Dolby Vision check gets a list holding false.
 * Teardown clears the listener and the cached engine.
 */
package com.lorviro.app.plugin

import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ItemMessage
import unnamed.ModelDispatcher

/** The media plugin that the registrant puts on the shared engine: subtitles added from the NAS, decoder checks. */
@RunWith(RobolectricTestRunner::class)
class FlutterMessagePluginTest {

    @After
    fun dropEngine() {
        ModelDispatcher.listener = null
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun aSubtitleAddedOnTheDartSideReachesTheDispatcherListener() {
        val heard = ArrayList<ItemMessage>()
        ModelDispatcher.listener = unnamed.ModelListener { heard.add(it) }
        // The field values are arbitrary; the test only checks that the listener receives the same
        // item.
        val subtitle = ItemMessage(str1 = "media-1", str2 = "English", num2 = 3L, str8 = "trim-9", num9 = 2048L)

        val reply = DartSide.send("dev.flutter.pigeon.trim_media_plugin.AddSubtitlePermApi.onAddedSubtitleFromNas", listOf(subtitle))

        assertEquals(listOf(null), reply)
        assertEquals(listOf(subtitle), heard)
    }

    @Test
    fun aMalformedSubtitleMessageIsAnsweredWithAnError() {
        val reply = DartSide.send("dev.flutter.pigeon.trim_media_plugin.AddSubtitlePermApi.onAddedSubtitleFromNas", listOf("not a subtitle")) as List<*>

        // Pigeon encodes an error as a list whose first element is the exception's class name.
        assertEquals("ClassCastException", reply[0])
    }

    @Test
    fun theDolbyVisionCheckAnswersFromTheDevicesDecoders() {
        val reply = DartSide.send("dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerUtilApi.isSupportDolbyVisionProfile5", null)

        assertEquals(listOf(false), reply)
    }
}

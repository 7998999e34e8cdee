/*
 * Checks the global event bus both ways through DartSide, which stands in for the Dart end of the
 * engine cached as "trim". One test registers a native callback for a key and fires two events
 * from Dart, only one of them of that key. The other answers Dart's receiver channel and checks
 * what a native dispatch sends there.
 */
package com.lorviro.app.plugin

import com.lorviro.app.pigeon.GlobalEvent
import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.EventFileDispatcher

/** The cross-engine event bus that the registrant puts on the shared engine. */
@RunWith(RobolectricTestRunner::class)
class GlobalEventBusPluginTest {

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun anEventFiredByDartReachesTheNativeCallbacksOfItsKeyOnly() {
        val heard = ArrayList<String>()
        val callback = object : GlobalEventBusPlugin.EventCallback {
            override fun onEvent(event: GlobalEvent) {
                // Key and data are joined into one string, e.g. theme_mode_event{dark=true}, the
                // map's toString, which the last assertion compares.
                heard.add(event.eventKey + event.data)
            }
        }
        GlobalEventBusPlugin.registerEvent("theme_mode_event", callback)
        try {
            // A fired event is answered with [null], as for any pigeon method without a value.
            assertEquals(listOf(null), DartSide.send("dev.flutter.pigeon.GlobalEventBusSender.fire", listOf(GlobalEvent("theme_mode_event", mapOf("dark" to true)))))
            DartSide.send("dev.flutter.pigeon.GlobalEventBusSender.fire", listOf(GlobalEvent("hide_status_bar", null)))
        } finally {
            GlobalEventBusPlugin.unregisterEvent("theme_mode_event", callback)
        }

        assertEquals(listOf("theme_mode_event{dark=true}"), heard)
    }

    @Test
    fun aNativeEventGoesToDart() {
        val toDart = ArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.GlobalEventBusReceiver.onReceive") { toDart.add(it); listOf(null) }

        EventFileDispatcher.dispatch("back_to_home", mapOf("tab" to 0))

        // DartSide's AnyCodec reads the pigeon object (type byte 128) as a map of $type and list,
        // so one message arrives: the event's fields as a list.
        assertEquals(listOf(listOf(mapOf("\$type" to 128, "list" to listOf("back_to_home", mapOf("tab" to 0))))), toDart)
    }
}

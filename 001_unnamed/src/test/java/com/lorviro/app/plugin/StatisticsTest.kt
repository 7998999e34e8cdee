/*
 * Sends a reportNormal message as Dart would, then reads back the newest cached statistics record.
 * Its JSON is parsed with the manager's Gson into a LogBuffer, whose single highList entry must
 * hold the event name, the caller's params and the fields added on the device.
 */
package com.lorviro.app.plugin

import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LogBuffer
import unnamed.StatisticsManager

/** Statistic events from Dart (nas.StatisticsApi, set up at start) kept in the statistics cache database. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun aReportedEventIsCachedWithItsParamsAndTheDeviceFields() {
        val reply = DartSide.send("dev.flutter.pigeon.nas.StatisticsApi.reportNormal", listOf("play_start", mapOf("codec" to "hevc")))

        assertEquals(listOf(null), reply)
        val buffer = StatisticsManager.gson.fromJson(StatisticsManager.cached().last().dataJson, LogBuffer::class.java)
        val params = buffer.highList.single().params
        assertEquals("play_start", params["event"])
        assertEquals("hevc", params["codec"])
        // Taking away the two caller keys leaves exactly the added fields; one field more or less
        // fails this set comparison.
        assertEquals(setOf("deviceId", "plat", "ts", "ver", "brand", "model", "ext5"), params.keys - setOf("event", "codec"))
    }
}

/*
 * Sends two Dart-side log messages over the TrimLogPigeonApi.w and .v pigeon channels, each
 * carrying a tag and a message. It then reads Robolectric's captured system log and checks that
 * each line landed under its tag, at the level named by the channel suffix, in send order. The
 * cached engine is dropped after the test.
 */
package unnamed

import android.util.Log
import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Dart's log lines (trim_common_plugin.TrimLogPigeonApi) written to the system log at their level. */
@RunWith(RobolectricTestRunner::class)
class LogFlutterPluginTest {

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun aDartLogLineIsWrittenUnderItsTagAtItsLevel() {
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.TrimLogPigeonApi.w", listOf("album", "slow page"))
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.TrimLogPigeonApi.v", listOf("router", "push"))

        // Filtering by the two tags leaves out every other line in the captured log.
        val lines = ShadowLog.getLogs().filter { it.tag == "album" || it.tag == "router" }.map { Triple(it.tag, it.type, it.msg) }
        assertEquals(listOf(Triple("album", Log.WARN, "slow page"), Triple("router", Log.VERBOSE, "push")), lines)
    }
}

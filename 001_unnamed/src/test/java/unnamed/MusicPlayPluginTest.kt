/*
 * Calls the trim_music_plugin method channel while no music view exists. A progress update for
 * view 3 answers null, and the same update without params fails with invalid_args. isIPad answers
 * false.
 */
package unnamed

import com.lorviro.app.tools.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.FlutterException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicPlayPluginTest {

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun aProgressUpdateForAViewThatIsGoneIsSkippedAndOneWithoutParamsIsRefused() {
        // No view with id 3 exists, so the update is skipped and the call still succeeds with
        // null.
        assertNull(DartSide.call("trim_music_plugin", "updateMusicPlayProgress", mapOf("viewId" to 3, "params" to mapOf("progress" to 0.5))))
        try {
            DartSide.call("trim_music_plugin", "updateMusicPlayProgress", mapOf("viewId" to 3))
            fail("an update without params must be refused")
        } catch (e: FlutterException) {
            assertEquals("invalid_args", e.code)
        }
        assertEquals(false, DartSide.call("trim_music_plugin", "isIPad", null))
    }
}

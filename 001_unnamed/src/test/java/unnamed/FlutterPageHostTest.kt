/*
 * Shows a FlutterPageHost dialog over a freshly set-up FragmentActivity and follows it through its
 * life. After the main looper runs, the dialog must be on top of DialogStack, and the engine
 * binding must hold its session id, route name and arguments. Finishing its session through the
 * route registrar hands the result map to the callback. A back key press then dismisses the dialog
 * and removes its fragment.
 */
package unnamed

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Flutter dialog: a route of the shared engine shown over the current activity. */
@RunWith(RobolectricTestRunner::class)
class FlutterPageHostTest {

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun theDialogBindsItsRouteGetsItsResultAndClosesOnBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = ArrayList<Map<String, Any>?>()

        val dialog = FlutterPageHost(activity, "album/picker", hashMapOf("max" to 9), { results.add(it) })
        dialog.show(activity.supportFragmentManager, "flutter_dialog")
        // Running the queued main-looper tasks lets the fragment transaction commit and the dialog
        // bind its route before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(dialog, DialogStack.current())
        assertEquals(dialog.sessionId, EngineBindingHolder.state?.hostId)
        assertEquals("album/picker", EngineBindingHolder.state?.moduleName)
        // The binding's arguments are the passed map plus two added entries: isTablet false and
        // native_dialog_container true.
        assertEquals(hashMapOf("max" to 9, "isTablet" to false, "native_dialog_container" to true), EngineBindingHolder.state?.arguments)

        EngineBindingHolder.routeRegistrar.finish(dialog.sessionId, mapOf("picked" to 2))
        assertEquals(listOf(mapOf("picked" to 2)), results)

        // Back is sent through the dialog's own key dispatch, not the activity's, and the
        // dismissal only shows after the looper runs again.
        dialog.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()

        assertNotSame(dialog, DialogStack.current())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("flutter_dialog"))
    }
}

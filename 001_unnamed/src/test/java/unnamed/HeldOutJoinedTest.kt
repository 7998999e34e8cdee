package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.main.PhotoActivity
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

/** Screens and handlers of the first commit that nothing named, reached from the app's start where they are joined. */
@RunWith(RobolectricTestRunner::class)
class HeldOutJoinedTest {
    private lateinit var nas: NasServer

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() = AppStart.stop(nas)

    @Test
    fun theDartSideReadsTheWifiAddressThroughTheNetworkInfoPlugin() {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"))
        shadowOf(wifi).setConnectionInfo(info)

        assertEquals("192.168.1.23", DartSide.call("dev.fluttercommunity.plus/network_info", "wifiIPAddress", null))
    }

    @Test
    fun aFlutterDialogOfThePhotoLibraryBindsItsRouteInTheContainerFragment() {
        AppStart.push("photoLibrary", null)
        val activity = Robolectric.buildActivity(PhotoActivity::class.java, AppStart.nextStarted()).setup().get()

        FlutterEngineHolder.routeManager!!.pushToFlutterDialog(NavFlutterParams("album/share", hashMapOf("id" to 7)), null)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("album/share") as FlutterPageHost
        assertSame(dialog.contentFragment, dialog.childFragmentManager.fragments.single())
        val state = EngineBindingHolder.state!!
        assertEquals(dialog.sessionId, state.hostId)
        assertEquals("album/share", state.moduleName)
        assertEquals(7, state.arguments!!["id"])
        assertTrue(state.arguments!!["native_dialog_container"] as Boolean)
    }
}

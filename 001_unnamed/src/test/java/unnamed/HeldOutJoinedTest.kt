/*
 * Drives several host-side pieces from a signed-in app start. The network-info and disk-space
 * channels are answered from Robolectric shadows. A Flutter dialog is pushed through the route
 * manager over the photo library. The slide preview is opened on a picture that does not yet have
 * its details. Every test signs in first, which yields a NasServer that stop shuts down;
 * openLibrary keeps the library's controller so stop can destroy it before the server goes.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.main.PhotoActivity
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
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
    fun stop() {
        // The library's views leave the window, so that they stop hearing app-wide skin switches.
        library?.destroy()
        AppStart.stop(nas)
    }

    /**
     * Stays null until a test opens the library, so tests that never do have nothing to destroy.
     */
    private var library: ActivityController<PhotoActivity>? = null

    private fun openLibrary(): PhotoActivity {
        AppStart.push("photoLibrary", null)
        // AppStart.nextStarted gives the intent queued by push, so PhotoActivity starts with the
        // extras of that push.
        return Robolectric.buildActivity(PhotoActivity::class.java, AppStart.nextStarted()).setup().also { library = it }.get()
    }

    @Test
    fun theDartSideReadsTheWifiAddressThroughTheNetworkInfoPlugin() {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        // The shadowed connection info holds the address that the channel must return as a dotted
        // string.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"))
        shadowOf(wifi).setConnectionInfo(info)

        assertEquals("192.168.1.23", DartSide.call("dev.fluttercommunity.plus/network_info", "wifiIPAddress", null))
    }

    @Test
    fun theDartSideReadsTheFreeSpaceOfAPathThroughTheDiskSpacePlugin() {
        // 256 available blocks of 4 KiB: 1 MiB.
        ShadowStatFs.registerStats("/data/media", 1024, 512, 256)

        // The plugin answers in MiB as a Double, so the 1 MiB available comes back as 1.0.
        assertEquals(1.0, DartSide.call("disk_space", "getFreeDiskSpaceForPath", mapOf("path" to "/data/media")))
    }

    @Test
    fun aFlutterDialogOfThePhotoLibraryBindsItsRouteInTheContainerFragment() {
        val activity = openLibrary()

        // The dialog's fragment is tagged with the route name, which the lookup below depends on.
        FlutterEngineHolder.routeManager!!.pushToFlutterDialog(NavFlutterParams("album/share", hashMapOf("id" to 7)), null)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("album/share") as FlutterPageHost
        // The container fragment must be the dialog's only child fragment.
        assertSame(dialog.contentFragment, dialog.childFragmentManager.fragments.single())
        val state = EngineBindingHolder.state!!
        assertEquals(dialog.sessionId, state.hostId)
        assertEquals("album/share", state.moduleName)
        assertEquals(7, state.arguments!!["id"])
        assertTrue(state.arguments!!["native_dialog_container"] as Boolean)
    }

    @Test
    fun aSlideWhoseDetailsAreStillComingShowsTheLoadingPageUntilTheNasSendsThem() {
        val activity = openLibrary()
        val photos = activity.photosFragment!!.fragments[0] as PhotosFragment
        // Keeps only the Nomal items of the gallery, and re-reads the adapter on every call
        // because its list changes while loading goes on.
        val pictures = { photos.galleryAdapter?.items.orEmpty().map { it as PhotoItem }.filter { it.itemType == ItemType.Nomal } }
        // Waits until every picture has its details, so the picture taken below has an id to
        // compare against.
        AppStart.idleUntil { pictures().isNotEmpty() && pictures().all { it.photoDetail != null } }
        val loaded = pictures().first()
        // The same picture as the timeline holds it before its details came: its day and place in the day.
        val item = PhotoItem(ItemType.Nomal, loaded.picture, dateGroupByDay = loaded.dateGroupByDay, dayIndex = loaded.dayIndex)

        // The holder starts at position 0, with the detail-less copy as its only item.
        val slides = SlidePreviewFragment(activity, DraggablePhotoHolder(0, listOf(item)))
        slides.show(activity.supportFragmentManager, "slides")
        val pages = activity.supportFragmentManager
        // The preview attaches first and the page for the current position appears later, so each
        // is awaited in turn.
        AppStart.idleUntil { pages.fragments.any { it is PhotoPreviewFragment } }
        val current = slides.pager().currentItem
        AppStart.idleUntil { pages.fragments.any { it is SlideImageFragment && it.position == current } }

        val page = pages.fragments.filterIsInstance<SlideImageFragment>().single { it.position == current }
        // The page's photo now carries the loaded picture's details, although the item passed in
        // had none.
        assertEquals(loaded.photoDetail!!.id, page.photo.photoDetail!!.id)
        // The carousel counted exactly one update for the current position.
        assertEquals(1, slides.carousel!!.updateCounts[current])
    }
}

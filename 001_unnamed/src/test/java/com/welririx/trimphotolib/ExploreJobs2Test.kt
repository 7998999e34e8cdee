package com.welririx.trimphotolib

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity
import com.welririx.trimphotolib.module.explore.activity.SelectCoverForPersonActivity
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import nas.Store
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import unnamed.PhotoClusterRenderer
import unnamed.PhotoGalleryAdapter
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.welririx.trimphotolib.module.map.PhotoMapListActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/** More people and places jobs of the photo library, each reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ExploreJobs2Test {
    private lateinit var nas: NasServer
    private lateinit var photos: PhotoActivity

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun start() {
        nas = AppStart.signIn()
        AppStart.push("photoLibrary", null)
        photos = Library.open(PhotoActivity::class.java)
        photos.tab(1)
    }

    @After
    fun stop() {
        Library.closePages()
        ThemeSkinService.getInstance().switchThemeSkin(4097)
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.stop(nas)
    }

    /** Taps an item of a list, laid out on a screen's size first (the plain layouts may give it no room). */
    private fun tapItem(list: RecyclerView, position: Int) {
        AppStart.idleUntil { layOut(list); list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Lets the next frame draw (the looper's clock does not move by itself) with the list on a screen's size. */
    private fun layOut(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun twoPersonsMergedInTheDialogBecomeOne() {
        photos.exploreFragment!!.binding.tvPersonMore.performClick()
        val page = Library.open(PersonsActivity::class.java)
        assertTrue(AppStart.idleUntil { page.personAdapter?.data?.size == 2 })
        val kept = page.personAdapter!!.data[0]

        page.binding.titleBar.findViewById<View>(R.id.tvSelect)!!.performClick()
        tapItem(page.binding.rvPerson, 0)
        tapItem(page.binding.rvPerson, 1)
        page.binding.llMerge.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()

        assertTrue(AppStart.idleUntil { nas.store.persons.size == 1 })
        assertEquals(kept.id, nas.store.persons.keys.single())
        assertTrue(AppStart.idleUntil { page.personAdapter?.data?.map { it.id } == listOf(kept.id) })
    }

    @Test
    fun theMapOpenedFromExploreFitsItsCameraToThePhotosPlaces() {
        // Two places near enough to fit on one screen above the map's lowest zoom.
        val media = tmp.newFolder("media").toPath()
        listOf("beach.jpg", "city.jpg").forEach { Files.copy(Path.of("stubs/nas/media", it), media.resolve(it)) }
        Files.writeString(media.resolve("places.csv"), "beach.jpg, 22.5431, 114.0579, China, Shenzhen\ncity.jpg, 31.2304, 121.4737, China, Shanghai\n")
        AppStart.stop(nas)
        nas = AppStart.signIn(media)
        AppStart.push("photoLibrary", null)
        photos = Library.open(PhotoActivity::class.java)
        photos.tab(1)

        val places = photos.exploreFragment!!.binding.cvCountry
        assertTrue(AppStart.idleUntil { places.visibility == View.VISIBLE })
        tapItem(places.findViewById(R.id.rvData)!!, 0)
        val page = Library.open(PhotoInMapActivity::class.java)
        val map = page.tencentMap!!
        val points = nas.store.items.values.map { LatLng(it.lat, it.lon) }
        // The map opens at zoom 3 on the places' centre; fitted, it comes closer and still shows both
        // (exactly: the outermost places lie on the view's edges, within float rounding).
        val edge = 1e-4
        val fitted = {
            val view = map.projection.visibleRegion.latLngBounds
            map.cameraPosition.zoom > 3f && points.all {
                it.latitude in view.latSouth - edge..view.latNorth + edge && it.longitude in view.lonWest - edge..view.lonEast + edge
            }
        }
        assertTrue(AppStart.idleUntil { fitted() })
        // and a pin for each place, drawn with its photo
        val pins = (page.clusterManager!!.renderer as PhotoClusterRenderer).bitmapCache.lruCache
        assertTrue(AppStart.idleUntil { page.viewModel.photoById.size == points.size && pins.size() == points.size })

        // the list button lists the photos in view
        page.binding.ivPhotoList.performClick()
        val list = Library.open(PhotoMapListActivity::class.java).galleryAdapter!!
        val ids = { list.photoItems.mapNotNull { it.photoDetail?.id }.toSet() }
        assertTrue(AppStart.idleUntil { ids() == nas.store.items.keys })
    }

    @Test
    fun aPhotoPickedAsCoverOnThePersonPageBecomesThePersonsCoverOnTheNas() {
        val explore = photos.exploreFragment!!
        assertTrue(AppStart.idleUntil { (explore.personAdapter?.data?.size ?: 0) == 2 })
        tapItem(explore.binding.rvPerson, 0)
        val page = Library.open(PersonDetailActivity::class.java)
        val anna = nas.store.person(page.personInfo!!.id.toLong())
        page.binding.titleBar.findViewById<View>(R.id.tvMore)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llModifyCover)!!.performClick()

        val started = shadowOf(page).nextStartedActivityForResult
        val picker = Library.open(SelectCoverForPersonActivity::class.java, started.intent)
        val gallery = (picker.binding.flContainer.getChildAt(0) as GalleryLayout).recyclerView
        val items = { (gallery.adapter as PhotoGalleryAdapter).photoItems }
        // the rows in view get their details
        assertTrue(AppStart.idleUntil { layOut(gallery); items().count { it.photoDetail != null } == 2 })
        val other = items().indexOfFirst { it.photoDetail != null && it.photoDetail!!.id != anna.faceId }
        val chosen = items()[other].photoDetail!!.id!!
        tapItem(gallery, other)
        picker.binding.tvConfirm.performClick()
        shadowOf(page).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertTrue(AppStart.idleUntil { anna.faceId == chosen })
    }

    @Test
    fun theUnorganisedPageOfExploreShowsThePhotosInNoAlbumAndWithNoTag() {
        val city = nas.store.items.values.single { it.name == "city.jpg" }
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }
        nas.store.albums[100L] = Store.Album().also { it.id = 100L; it.name = "Trip"; it.items.add(city.id) }
        nas.store.tags[7] = "sea"
        beach.tags.add(7)
        photos.exploreFragment!!.binding.rlUnorganized.performClick()
        val page = Library.open(UnRecognizePicturesActivity::class.java)
        // The page loads when its refresh layout's auto-refresh animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val expected = nas.store.items.values.filter { it.deletedAt == 0L && it != city && it != beach }.map { it.id }.toSet()
        val shown = { page.adapter!!.items.mapNotNull { it.photoDetail?.id }.toSet() }
        assertTrue(AppStart.idleUntil { shown() == expected })
    }
}

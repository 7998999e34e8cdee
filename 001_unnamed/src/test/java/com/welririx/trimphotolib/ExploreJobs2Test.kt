/*
 * Robolectric tests that drive the photo library's Explore tab from a signed-in session against an
 * in-process NAS server, and check both the screens and the server's store. Each test begins in
 * start(), which signs in, pushes the photoLibrary route, opens PhotoActivity and switches to tab
 * 1. Tests act through views: clicks, the confirm buttons of the latest dialog, and list items
 * laid out by tapItem and layOut. They then poll with AppStart.idleUntil until the store or an
 * adapter reaches the expected state. libraryOf swaps in a server built from files written to a
 * temporary folder, and stop() tears down whichever server is current.
 */
package com.welririx.trimphotolib

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.welririx.libframework.framework.ui.MultipleStatusView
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
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import java.awt.image.BufferedImage
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import javax.imageio.ImageIO

/** More people and places jobs of the photo library, each reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ExploreJobs2Test {
    /**
     * The server of the running test; libraryOf replaces it, so stop() always stops the latest
     * one.
     */
    private lateinit var nas: NasServer
    private lateinit var photos: PhotoActivity

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards; newFolder with a name
     * that already exists throws, so libraryOf can run only once per test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun start() {
        // Sign-in comes first, so the route pushed next opens on a session.
        nas = AppStart.signIn()
        AppStart.push("photoLibrary", null)
        photos = Library.open(PhotoActivity::class.java)
        photos.tab(1)
    }

    @After
    fun stop() {
        // Pages close first, while the server still runs; the looper is then drained so work
        // posted by the closing pages and the theme switch runs before the server stops.
        Library.closePages()
        ThemeSkinService.getInstance().switchThemeSkin(4097)
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.stop(nas)
    }

    /** Taps an item of a list, laid out on a screen's size first (the plain layouts may give it no room). */
    private fun tapItem(list: RecyclerView, position: Int) {
        // Laying out inside the condition means every poll advances the clock and re-lays the
        // list; without a layout pass the RecyclerView binds no holders, and the lookup stays null
        // however long it waits.
        AppStart.idleUntil { layOut(list); list.findViewHolderForAdapterPosition(position) != null }
        // If idleUntil gave up, the holder is still null and the !! fails the test here.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Lets the next frame draw (the looper's clock does not move by itself) with the list on a screen's size. */
    private fun layOut(list: RecyclerView) {
        // Twenty milliseconds covers at least one frame at 60 Hz (about 16.7 ms), so posted
        // animations and callbacks can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Measuring at 1080 by 1920 and laying out from the origin binds the rows that fit a
        // phone-sized area.
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun twoPersonsMergedInTheDialogBecomeOne() {
        photos.exploreFragment!!.binding.tvPersonMore.performClick()
        val page = Library.open(PersonsActivity::class.java)
        // The default server holds two persons; data[0] is the one the merge is expected to keep.
        assertTrue(AppStart.idleUntil { page.personAdapter?.data?.size == 2 })
        val kept = page.personAdapter!!.data[0]

        // tvSelect enters select mode, so the two taps below select rows instead of opening them.
        page.binding.titleBar.findViewById<View>(R.id.tvSelect)!!.performClick()
        tapItem(page.binding.rvPerson, 0)
        tapItem(page.binding.rvPerson, 1)
        page.binding.llMerge.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()

        assertTrue(AppStart.idleUntil { nas.store.persons.size == 1 })
        // Exactly one person remains, and it is the first row's person, not a new one.
        assertEquals(kept.id, nas.store.persons.keys.single())
        assertTrue(AppStart.idleUntil { page.personAdapter?.data?.map { it.id } == listOf(kept.id) })
    }

    /** The last persons removed in select mode leave the page on its no-persons view, with none of them kept. */
    @Test
    fun theLastPersonsRemovedLeaveThePersonsPageEmpty() {
        photos.exploreFragment!!.binding.tvPersonMore.performClick()
        val page = Library.open(PersonsActivity::class.java)
        assertTrue(AppStart.idleUntil { page.personAdapter?.data?.size == 2 })

        page.binding.titleBar.findViewById<View>(R.id.tvSelect)!!.performClick()
        tapItem(page.binding.rvPerson, 0)
        tapItem(page.binding.rvPerson, 1)
        page.binding.llRemove.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()

        assertTrue(AppStart.idleUntil { nas.store.persons.isEmpty() })
        assertTrue(AppStart.idleUntil { page.binding.multiplyView.viewStatus == MultipleStatusView.STATUS_EMPTY })
        // The page's own list is also emptied, not just the adapter's view of it.
        assertTrue(page.allPersons.isEmpty())
    }

    /** A person removed in select mode leaves select mode: no count or actions are left for the person gone. */
    @Test
    fun aPersonRemovedInSelectModeLeavesNoSelectionBehind() {
        photos.exploreFragment!!.binding.tvPersonMore.performClick()
        val page = Library.open(PersonsActivity::class.java)
        assertTrue(AppStart.idleUntil { page.personAdapter?.data?.size == 2 })
        // Destructuring takes the first two ids; with fewer than two rows it throws.
        val (kept, gone) = page.personAdapter!!.data.map { it.id }

        page.binding.titleBar.findViewById<View>(R.id.tvSelect)!!.performClick()
        // Only the second row is selected, so removing it must keep the first person.
        tapItem(page.binding.rvPerson, 1)
        page.binding.llRemove.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()

        assertTrue(AppStart.idleUntil { gone !in nas.store.persons.keys })
        assertTrue(AppStart.idleUntil { page.personAdapter?.data?.map { it.id } == listOf(kept) })
        // The action bar hides once the selection's only person is gone.
        assertEquals(View.GONE, page.binding.llOperate.visibility)
        assertTrue(page.selectedPersons.isEmpty())
    }

    /** The photo library signed in to a NAS of [files] (copies of the stand-in's pictures, or made by a function), on the Explore tab. */
    private fun libraryOf(vararg files: Pair<String, (Path) -> Unit>, places: String = "") {
        val media = tmp.newFolder("media").toPath()
        // Parent directories are created, so names with a folder part, such as a file under
        // Screenshots, land in that subfolder.
        files.forEach { (name, make) -> media.resolve(name).also { Files.createDirectories(it.parent); make(it) } }
        // places.csv is always written, empty by default, so a server always finds the file.
        Files.writeString(media.resolve("places.csv"), places)
        // Pages and the old server are stopped before signing in again, in the same order as
        // stop().
        Library.closePages()
        AppStart.stop(nas)
        nas = AppStart.signIn(media)
        AppStart.push("photoLibrary", null)
        photos = Library.open(PhotoActivity::class.java)
        photos.tab(1)
    }

    /**
     * Files.copy throws if the target exists, so each name may be given only once per library.
     */
    private fun copyOf(name: String): (Path) -> Unit = { Files.copy(Path.of("stubs/nas/media", name), it) }

    @Test
    fun theMapOpenedFromExploreFitsItsCameraToThePhotosPlaces() {
        // Four places, Hamburg the northernmost and Rome the southernmost: the fitted camera holds both.
        libraryOf("a.jpg" to copyOf("beach.jpg"), "b.jpg" to copyOf("city.jpg"), "c.jpg" to copyOf("people/Anna/anna-1.jpg"),
            "d.jpg" to copyOf("people/Ben/ben-1.jpg"),
            places = "a.jpg, 53.5511, 9.9937, Germany, Hamburg\nb.jpg, 48.1351, 11.5820, Germany, Munich\n" +
                "c.jpg, 43.7696, 11.2558, Italy, Florence\nd.jpg, 41.9028, 12.4964, Italy, Rome\n")

        val places = photos.exploreFragment!!.binding.cvCountry
        assertTrue(AppStart.idleUntil { places.visibility == View.VISIBLE })
        // Row 0 of the places card opens the map page for that place.
        tapItem(places.findViewById(R.id.rvData)!!, 0)
        val page = Library.open(PhotoInMapActivity::class.java)
        val map = page.tencentMap!!
        // One point per store item; the fit below must contain every one of them.
        val points = nas.store.items.values.map { LatLng(it.lat, it.lon) }
        // The map opens at zoom 3 on the places' centre; fitted, it comes closer and still shows all of them.
        val fitted = {
            val view = map.projection.visibleRegion.latLngBounds
            map.cameraPosition.zoom > 3f && points.all { it.latitude in view.latSouth..view.latNorth && it.longitude in view.lonWest..view.lonEast }
        }
        assertTrue(AppStart.idleUntil { fitted() })
        // and a pin for each place, drawn with its photo
        val pins = (page.clusterManager!!.renderer as PhotoClusterRenderer).bitmapCache.lruCache
        // One cached pin bitmap per photo: four photos with four places give four map items and
        // four cached pins.
        assertTrue(AppStart.idleUntil { page.viewModel.photoById.size == points.size && pins.size() == points.size })

        // the list button lists the photos in view
        page.binding.ivPhotoList.performClick()
        val list = Library.open(PhotoMapListActivity::class.java).galleryAdapter!!
        // Rows without details, such as rows still loading, are dropped, and the set is compared
        // with every id in the store.
        val ids = { list.photoItems.mapNotNull { it.photoDetail?.id }.toSet() }
        assertTrue(AppStart.idleUntil { ids() == nas.store.items.keys })
    }

    @Test
    fun aPhotoLongPressedInTheMapsPhotoListIsMadeAFavouriteWithTheBar() {
        libraryOf("a.jpg" to copyOf("beach.jpg"), "b.jpg" to copyOf("city.jpg"),
            places = "a.jpg, 48.8566, 2.3522, France, Paris\nb.jpg, 48.1351, 11.5820, Germany, Munich\n")
        val places = photos.exploreFragment!!.binding.cvCountry
        assertTrue(AppStart.idleUntil { places.visibility == View.VISIBLE })
        tapItem(places.findViewById(R.id.rvData)!!, 0)
        val map = Library.open(PhotoInMapActivity::class.java)
        assertTrue(AppStart.idleUntil { map.viewModel.photoById.isNotEmpty() })
        map.binding.ivPhotoList.performClick()
        val list = Library.open(PhotoMapListActivity::class.java)
        val rows = { list.galleryAdapter!!.photoItems }
        assertTrue(AppStart.idleUntil { rows().any { it.photoDetail != null } })
        // The first row with a photoDetail is used, since rows without details cannot be selected
        // by id.
        val position = rows().indexOfFirst { it.photoDetail != null }
        val id = rows()[position].photoDetail!!.id!!
        // A long press enters selection mode, which brings up the bottom bar.
        list.galleryLayout!!.recyclerView.longTap(position)
        val bar = list.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil { bar.visibility == View.VISIBLE })
        bar.findViewById<View>(R.id.ngCollect)!!.performClick()
        // The test passes once the store's copy of that photo is marked collect.
        assertTrue(AppStart.idleUntil { nas.store.item(id).collect })
    }

    /** A picture of [w] x [h] pixels in [format]. */
    private fun picture(w: Int, h: Int, format: String = "jpg"): (Path) -> Unit =
        { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), format, it.toFile()) }

    @Test
    fun eachFileTypeTileOfExploreListsItsPhotos() {
        // A 64 by 48 JPEG, kept in memory so it can be joined to the video bytes below.
        val still = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // Each file is shaped for one tile: 300 by 200 and 400 by 200 JPEGs, a .dng written as
        // TIFF, a JPEG followed by MP4 bytes, and a PNG inside a Screenshots folder.
        libraryOf("plain.jpg" to picture(300, 200), "wide.jpg" to picture(400, 200), "raw.dng" to picture(60, 40, "tiff"),
            "live.jpg" to { Files.write(it, still + Files.readAllBytes(Path.of("stubs/nas/media/clips/clip.mp4"))) },
            "Screenshots/Screenshot_1.png" to picture(40, 80, "png"))
        val explore = photos.exploreFragment!!.binding
        // The tile order fixes the order of the lists in the final assertion.
        val tiles = listOf(explore.rlLive, explore.rlRaw, explore.rlPanorama, explore.rl360, explore.rlScreenShot)

        val shown = tiles.map { tile ->
            tile.performClick()
            val results = Library.open(SearchResultActivity::class.java)
            // This wait is not asserted; if it times out, that tile's list is empty and the final
            // assertEquals reports it.
            AppStart.idleUntil { results.dayPictures.isNotEmpty() }
            results.dayPictures.values.flatten().map { nas.store.item(it.magicId).name }
        }
        // plain.jpg appears under no tile, and the 400 by 200 picture is listed under both the
        // panorama and the 360 tiles.
        assertEquals(listOf(listOf("live.jpg"), listOf("raw.dng"), listOf("wide.jpg"), listOf("wide.jpg"), listOf("Screenshot_1.png")), shown)
    }

    @Test
    fun aPhotoPickedAsCoverOnThePersonPageBecomesThePersonsCoverOnTheNas() {
        val explore = photos.exploreFragment!!
        // A null adapter counts as zero, so the wait simply continues.
        assertTrue(AppStart.idleUntil { (explore.personAdapter?.data?.size ?: 0) == 2 })
        tapItem(explore.binding.rvPerson, 0)
        val page = Library.open(PersonDetailActivity::class.java)
        // anna is the store's own person object, so its faceId can be polled live at the end.
        val anna = nas.store.person(page.personInfo!!.id.toLong())
        page.binding.titleBar.findViewById<View>(R.id.tvMore)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llModifyCover)!!.performClick()

        // Robolectric records the cover picker started for a result instead of running it, so the
        // test opens it from that intent.
        val started = shadowOf(page).nextStartedActivityForResult
        val picker = Library.open(SelectCoverForPersonActivity::class.java, started.intent)
        val gallery = (picker.binding.flContainer.getChildAt(0) as GalleryLayout).recyclerView
        val items = { (gallery.adapter as PhotoGalleryAdapter).photoItems }
        // the rows in view get their details
        assertTrue(AppStart.idleUntil { layOut(gallery); items().count { it.photoDetail != null } == 2 })
        // A photo other than the current faceId is picked, so the change can be seen on the
        // server.
        val other = items().indexOfFirst { it.photoDetail != null && it.photoDetail!!.id != anna.faceId }
        val chosen = items()[other].photoDetail!!.id!!
        tapItem(gallery, other)
        picker.binding.tvConfirm.performClick()
        // Robolectric does not deliver results between activities by itself, so the picker's
        // result code and intent are passed back to the person page here.
        shadowOf(page).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertTrue(AppStart.idleUntil { anna.faceId == chosen })
    }

    @Test
    fun theUnorganisedPageOfExploreShowsThePhotosInNoAlbumAndWithNoTag() {
        val city = nas.store.items.values.single { it.name == "city.jpg" }
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }
        // city.jpg goes into an album and beach.jpg gets a tag; both must then drop out of the
        // page.
        nas.store.albums[100L] = Store.Album().also { it.id = 100L; it.name = "Trip"; it.items.add(city.id) }
        nas.store.tags[7] = "sea"
        beach.tags.add(7)
        photos.exploreFragment!!.binding.rlUnorganized.performClick()
        val page = Library.open(UnRecognizePicturesActivity::class.java)
        // The page loads when its refresh layout's auto-refresh animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Items with deletedAt 0 are the ones not deleted; every one of them except the two above
        // is expected on the page.
        val expected = nas.store.items.values.filter { it.deletedAt == 0L && it != city && it != beach }.map { it.id }.toSet()
        val shown = { page.adapter!!.items.mapNotNull { it.photoDetail?.id }.toSet() }
        assertTrue(AppStart.idleUntil { shown() == expected })
    }
}

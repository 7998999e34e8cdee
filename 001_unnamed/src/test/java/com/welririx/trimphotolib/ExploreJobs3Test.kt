/*
 * Robolectric tests that start the photo library signed in to an in-process NAS server, walk
 * through search, the viewer, selections, albums and persons, and check the store and the pages.
 * start() signs in and opens the library, and stop() hands the server to Library.stop. Most tests
 * pick a screen element, act on it with clicks or by feeding messages as the Dart side, then poll
 * with AppStart.idleUntil until the server's store or an adapter shows the result. The helpers
 * timeline, row and layOut find a photo's row by its store id and lay the list out at a screen's
 * size, so its view holder exists before it is clicked. openTrip and editTagsOfBeachAndCity build
 * shared starting points for the album and tag tests.
 */
package com.welririx.trimphotolib

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.flutter.CommonFlutterActivity
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.lorviro.app.tools.LaunchRun
import com.lorviro.nativevideo.PlayerSetup
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SuggestFilterResult
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity
import com.welririx.trimphotolib.module.explore.activity.SearchActivity
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import com.welririx.trimphotolib.views.CommonPicTag
import com.welririx.trimphotolib.views.CommonTag
import java.time.Duration
import nas.NasServer
import nas.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AlbumPrefs
import unnamed.AlbumTaskDialog
import unnamed.BaseSortDialog
import unnamed.FilterDialog
import unnamed.ItemType
import unnamed.ModifyTagDialog
import unnamed.NormalAlbumDetailFragment
import unnamed.PhotoTimeTab
import unnamed.PhotoToastDialog
import unnamed.PhotosFragment
import unnamed.PlatformRouteSettings

/** Search with filters and similar photos, the actions on a selection, and the sort and layout modes, each reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ExploreJobs3Test {
    /**
     * The server of the running test; its store is both set up before actions and read in
     * assertions.
     */
    private lateinit var nas: NasServer
    private lateinit var photos: PhotoActivity

    @Before
    fun start() {
        // Each test picks its own tab after this, since the library opens on its default one.
        nas = AppStart.signIn()
        photos = Library.openLibrary()
    }

    @After
    fun stop() = Library.stop(nas)

    /**
     * Ids become store names, sorted so comparisons don't depend on the page's order; a null id
     * throws at the !!.
     */
    private fun names(ids: Collection<Long?>) = ids.map { id -> nas.store.item(id!!).name }.sorted()

    @Test
    fun aSearchNarrowedInTheFilterDialogShowsOnlyThePhotosOfTheChosenCity() {
        photos.tab(1)
        photos.exploreFragment!!.binding.tvSearch.performClick()
        val search = Library.open(SearchActivity::class.java)
        // Searching for jpg matches every JPEG of the default store; the IME search action submits
        // it as the keyboard would.
        search.binding.etSearch.setText("jpg")
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = Library.open(SearchResultActivity::class.java)
        val found = { names(results.dayPictures.values.flatten().map { it.magicId }) }
        // This wait is not asserted; the assertEquals below reports a wrong or short list.
        AppStart.idleUntil { found().size == 5 }
        assertEquals(listOf("anna-1.jpg", "anna-2.jpg", "beach.jpg", "ben-1.jpg", "city.jpg"), found())

        results.binding.tvFilter.performClick()
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog() is FilterDialog })
        val dialog = ShadowDialog.getLatestDialog() as FilterDialog
        // The country row fills in under its heading once the dialog is up: the countries of the NAS's photos.
        val countries = { (dialog.mBinding.countryGroup.getChildAt(1) as? ViewGroup)?.children?.map { it as CommonTag }?.toList().orEmpty() }
        assertTrue(AppStart.idleUntil { countries().isNotEmpty() })
        assertEquals(listOf("China", "France"), countries().map { it.text.toString() })
        // Countries are listed in the order asserted, so index 0 is the first one, China.
        countries()[0].performClick()
        // China's cities show below; the user picks Shenzhen.
        val cities = { (dialog.mBinding.cityGroup.getChildAt(0) as? ViewGroup)?.children?.map { it as CommonTag }?.toList().orEmpty() }
        assertTrue(AppStart.idleUntil { cities().isNotEmpty() })
        assertEquals(listOf("Shanghai", "Shenzhen"), cities().map { it.text.toString() })
        // Index 1 is the second city, Shenzhen.
        cities()[1].performClick()
        dialog.mBinding.confirm.performClick()

        // Only beach.jpg is left after the filter, so the filter narrowed the search results on
        // the page rather than searching anew.
        assertTrue(AppStart.idleUntil { found() == listOf("beach.jpg") })
    }

    /** The Photos tab's timeline, once its rows have their details from the NAS. */
    private fun timeline() = Library.timeline(photos)

    /** Opens the timeline's [name] in the viewer and asks, from its info panel, for similar photos. */
    private fun similarTo(name: String): SearchCollectionActivity {
        val timeline = timeline()
        timeline.row(name).performClick()
        // The viewer loads its page asynchronously; the info view must exist before the swipe
        // below can open it.
        AppStart.idleUntil { (timeline.previewDialogRef?.get()?.currentFragment?.previewView as? PreviewDragImageLayout)?.mediaInfoView != null }
        val page = timeline.previewDialogRef!!.get()!!.currentFragment!!.previewView as PreviewDragImageLayout
        // A swipe up on the picture opens its info panel, with the actions bar above it.
        page.swipeUpInfo()
        // ngSearchSimilarity sits in the actions bar that the swipe revealed; clicking it opens
        // the similar-photos page.
        page.findViewById<View>(R.id.ngSearchSimilarity)!!.performClick()
        return Library.open(SearchCollectionActivity::class.java)
    }

    /** The timeline's row of the NAS photo [name]. */
    private fun PhotosFragment.row(name: String): View {
        // single() throws unless exactly one store item has that name.
        val id = nas.store.items.values.single { it.name == name }.id
        // indexOfFirst gives -1 while the row has no details yet, and layOut then finds no holder
        // and fails.
        return layOut(galleryLayout!!.recyclerView, galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == id })
    }

    /** The row at [position] of [list], scrolled to and laid out on a screen's size. */
    private fun layOut(list: RecyclerView, position: Int): View {
        // Scrolling first brings far rows into the laid-out window; measure and layout then bind
        // the holder at that position.
        list.scrollToPosition(position)
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A folder suggested on the search page shows its path under its name. */
    @Test
    fun aFolderSuggestedOnTheSearchPageShowsItsPath() {
        photos.tab(1)
        photos.exploreFragment!!.binding.tvSearch.performClick()
        val search = Library.open(SearchActivity::class.java)
        val list = search.binding.rvFilter
        // A folder entry is built by hand and submitted straight to the list's adapter, so the
        // row's layout is tested without a server search.
        val folder = SuggestFilterResult.FilterInfo("file_dir", "Trips", "/Photos/Trips", null)
        (list.adapter as unnamed.BaseListAdapter<*, *>).submitList(listOf(SuggestFilterResult.FilterItem("Trips", "file_dir", folder)))
        // Idling runs the work that the submit posted to the main looper before the row is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("/Photos/Trips", layOut(list, 0).findViewById<TextView>(R.id.tvPath)!!.text.toString())
    }

    @Test
    fun theTaskListPushedByTheDartSideOverTheSearchPageShowsItsBackupCard() {
        photos.tab(1)
        photos.exploreFragment!!.binding.tvSearch.performClick()
        Library.open(SearchActivity::class.java)

        // The route is pushed as from the Dart side while the search page is in front; the task
        // dialog must appear over it.
        AppStart.push("albumTaskQueue", null)

        // Checking that the first row is attached to the window proves the dialog is showing with
        // its list laid out, not merely created.
        assertTrue(AppStart.idleUntil { (ShadowDialog.getLatestDialog() as? AlbumTaskDialog)?.mBinding?.mRvTask?.findViewHolderForAdapterPosition(0)?.itemView?.isAttachedToWindow == true })
    }

    @Test
    fun similarPhotosAskedForInTheViewerAreTheNasPhotosOfTheSameThing() {
        // The NAS's AI found flowers in the city picture too.
        nas.store.items.values.single { it.name == "city.jpg" }.category = "flowers"
        val similar = similarTo("garden.png").aiSearchFragment!!
        assertTrue(AppStart.idleUntil { similar.idList.isNotEmpty() })
        // idList holds ids that are turned to Long for the store lookup.
        assertEquals(listOf("city.jpg"), names(similar.idList.map { it.toLong() }))
    }

    @Test
    fun similarPhotosAskedForAPhotoWithoutLookAlikesEndInTheNoResultsView() {
        // Without the category change no store photo matches, so the page ends on its empty view.
        val similar = similarTo("garden.png").aiSearchFragment!!
        assertTrue(AppStart.idleUntil { similar.emptyView?.isShown == true })
        assertEquals(photos.getString(R.string.aisearch_not_match_pics), similar.emptyView!!.findViewById<TextView>(R.id.tvTipDetail)!!.text.toString())
    }

    @Test
    fun similarPhotosStayFoundWhenTheirPageIsMadeAnew() {
        nas.store.items.values.single { it.name == "city.jpg" }.category = "flowers"
        val search = similarTo("garden.png")
        assertTrue(AppStart.idleUntil { search.aiSearchFragment!!.idList.isNotEmpty() })

        // the page made anew (its state saved and brought back) searches for the same photo's likes again
        val similar = Library.turned(search).aiSearchFragment!!
        assertTrue(AppStart.idleUntil { similar.idList.isNotEmpty() })
        assertEquals(listOf("city.jpg"), names(similar.idList.map { it.toLong() }))
    }

    @Test
    fun aSelectionMovedOnTheDartFolderPageLeadsToItsNewFolder() {
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }.id
        // A long click starts selection with the beach photo alone.
        timeline().row("beach.jpg").performLongClick()
        photos.binding.layoutBottomOperation.findViewById<View>(R.id.ngMove)!!.performClick()

        // The Dart side's folder page is opened on the selection; it moves the photo and answers with the folder.
        val host = AppStart.nextStarted()
        assertEquals(CommonFlutterActivity::class.java.name, host.component?.className)
        assertEquals("/editAlbumFolder", host.getStringExtra("moduleName"))
        @Suppress("UNCHECKED_CAST")
        val params = host.getSerializableExtra("params") as Map<String, Any?>
        // The folder page gets the move operation and exactly the selected id.
        assertEquals(listOf("move", listOf(beach)), listOf(params["optType"], params["photoIds"]))
        // The same uuid ties both messages to one route; it is first reported as shown, then its
        // settings are updated with the result: code 1, one item done, and the target path.
        val route = PlatformRouteSettings(uuid = "folder-1", name = "/editAlbumFolder")
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didShowRoute", listOf(route))
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didUpdateRouteSettings",
            listOf(route, mapOf("code" to 1, "doneCount" to 1, "pathTo" to "/Photos/people")))

        // The tip's "watch" opens the folder view on the NAS folder the photo went to.
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog() is PhotoToastDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvClickText)!!.performClick()
        val folder = Library.open(PhotoDirViewActivity::class.java).dirFragment!!
        // Only Nomal rows are entries; other item types are skipped in both the wait and the
        // check.
        assertTrue(AppStart.idleUntil { folder.photoAdapter.items.any { it.itemType == ItemType.Nomal } })
        // The folder view shows the subfolders of /Photos/people in the order asserted.
        assertEquals(listOf("/Photos/people/Anna", "/Photos/people/Ben"), folder.photoAdapter.items.filter { it.itemType == ItemType.Nomal }.map { it.path })
    }

    @Test
    fun aTagGivenToASelectionOfTwoPhotosIsOnBothOnTheNas() {
        // Tag id 7 exists on the server but on neither photo, so the dialog offers it as a new
        // tag.
        nas.store.tags[7] = "skyline"
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }
        val city = nas.store.items.values.single { it.name == "city.jpg" }
        // The dialog offers the NAS's tags; the user ticks one and confirms.
        val dialog = editTagsOfBeachAndCity()
        assertTrue(AppStart.idleUntil { dialog.mBinding.frgNewTags.childCount > 0 })
        // single() makes the test fail if the dialog offers any tag besides this one.
        val skyline = dialog.mBinding.frgNewTags.children.map { it as CommonPicTag }.single()
        assertEquals("skyline", skyline.tag.tagName)
        skyline.performClick()
        dialog.mBinding.confirm.performClick()

        // beach and city are the store's own objects, so their tag sets are polled live.
        assertTrue(AppStart.idleUntil { 7 in beach.tags && 7 in city.tags })
    }

    @Test
    fun aCommonTagTakenOffASelectionOfTwoPhotosLeavesBothOnTheNas() {
        nas.store.tags[7] = "skyline"
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }
        val city = nas.store.items.values.single { it.name == "city.jpg" }
        // Both photos carry tag 7, so it counts as a tag they have in common.
        beach.tags.add(7)
        city.tags.add(7)
        // The dialog shows the tag both photos have; the user takes it off and confirms.
        val dialog = editTagsOfBeachAndCity()
        val current = { dialog.mBinding.frgCurrentTags.children.map { it as CommonPicTag }.toList() }
        assertTrue(AppStart.idleUntil { current().isNotEmpty() })
        assertEquals(listOf("skyline"), current().map { it.tag.tagName })
        current().single().performClick()
        dialog.mBinding.confirm.performClick()

        // Both photos must lose the tag, not just one of them.
        assertTrue(AppStart.idleUntil { 7 !in beach.tags && 7 !in city.tags })
    }

    /** Selects the beach and the city on the timeline and opens the tag dialog from the selection bar. */
    private fun editTagsOfBeachAndCity(): ModifyTagDialog {
        val timeline = timeline()
        // The long click starts selection; the plain click on city then adds it instead of opening
        // the viewer.
        timeline.row("beach.jpg").performLongClick()
        timeline.row("city.jpg").performClick()
        photos.binding.layoutBottomOperation.findViewById<View>(R.id.ngEditTag)!!.performClick()
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog() is ModifyTagDialog })
        return ShadowDialog.getLatestDialog() as ModifyTagDialog
    }

    /** Opens the plain album "Trip" of the beach and the city, made on the NAS, from the Albums tab. */
    private fun openTrip(): NormalAlbumDetailFragment {
        // Album 100 is written straight into the store with the beach and city ids, so the page
        // must read it from the server.
        nas.store.albums[100L] = Store.Album().also { album ->
            album.id = 100L
            album.name = "Trip"
            album.displayType = 0
            album.items.addAll(nas.store.items.values.filter { it.name == "beach.jpg" || it.name == "city.jpg" }.map { it.id })
        }
        // Tab 2 holds the albums; the list is pulled until Trip is the only album.
        photos.tab(2)
        val albums = photos.albumsFragment!!.albumFragment
        assertTrue(Library.pullUntil(albums) { albums.adapter?.items?.map { it.albumName } == listOf("Trip") })
        layOut(albums.binding.rvAlbums, 0).performClick()
        val page = Library.open(AlbumDetailActivity::class.java).normalFragment!!
        // Both rows must have their details before a test can find a row by photo id.
        assertTrue(AppStart.idleUntil { page.adapter?.items?.count { it.photoDetail != null } == 2 })
        return page
    }

    private fun NormalAlbumDetailFragment.select(id: Long) =
        layOut(binding.mRvAlbum, adapter!!.items.indexOfFirst { it.photoDetail?.id == id }).performLongClick()

    @Test
    fun aPhotoSelectedInAnAlbumBecomesItsCover() {
        val city = nas.store.items.values.single { it.name == "city.jpg" }.id
        val page = openTrip()
        page.select(city)
        page.binding.layoutBottomOperation.findViewById<View>(R.id.ngSetupAlbumCover)!!.performClick()
        // The store's album must take city as its posterId.
        assertTrue(AppStart.idleUntil { nas.store.albums[100L]!!.posterId == city })
    }

    @Test
    fun aPhotoDeletedInAnAlbumGoesToTheRecycleBin() {
        val city = nas.store.items.values.single { it.name == "city.jpg" }.id
        val page = openTrip()
        page.select(city)
        page.binding.layoutBottomOperation.findViewById<View>(R.id.ngDelete)!!.performClick()
        // tvRecyclebin picks the recycle-bin choice of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRecyclebin)!!.performClick()
        // deletedAt above zero marks the item as deleted, not removed from the store.
        assertTrue(AppStart.idleUntil { nas.store.item(city).deletedAt > 0 })
    }

    @Test
    fun aPhotoRemovedFromAnAlbumLeavesItOnTheNas() {
        val city = nas.store.items.values.single { it.name == "city.jpg" }.id
        val page = openTrip()
        page.select(city)
        page.binding.layoutBottomOperation.findViewById<View>(R.id.ngRemoveAlbum)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's shown texts are collected, and the assertion message lists them all when
        // the wording differs.
        val words = PlayerSetup.shownTexts(dialog.window!!.decorView)
        assertTrue(words.toString(), "Remove from this album?" in words && "1 selected will leave this album and stay in your library." in words)
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(AppStart.idleUntil { city !in nas.store.albums[100L]!!.items })
        // Two photos minus the one removed leaves one in the album.
        assertEquals(1, nas.store.albums[100L]!!.items.size)
    }

    /** A timeline album's page: two photos ticked and removed through the bar leave the NAS album, the page and its count. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi") // the start command's screen: the ticked photo shows above the bar
    fun photosRemovedFromATimelineAlbumThroughTheBarLeaveItsPageAndCount() {
        // The album is made through the server's own create call with three ids, which matches the
        // three detailed rows awaited below.
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2,4]}""")
        val albums = Library.albumsTab(photos)
        assertTrue(Library.pullUntil(albums) { albums.adapter?.items?.map { it.albumName } == listOf("Trip") })
        layOut(albums.binding.rvAlbums, 0).performClick()
        val page = Library.open(AlbumDetailActivity::class.java).dateFragment!!
        assertTrue(AppStart.idleUntil { page.photoAdapter?.items?.count { it.photoDetail != null } == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        // Only Nomal rows are photos; each keeps its adapter index so the holder lookup uses the
        // right position.
        val rows = page.photoAdapter!!.items.withIndex().filter { it.value.itemType == ItemType.Nomal }
        // The holder is looked up at each call, not once, so a touch always finds the row as it is
        // then laid out.
        val row = { i: Int -> page.galleryLayout!!.recyclerView.findViewHolderForAdapterPosition(rows[i].index)!!.itemView }

        // Rows 0 and 2 of the three photos are touched, so rows[1] is the one expected to stay.
        LaunchRun.touch(row(0), true)
        LaunchRun.touch(row(2), false)
        LaunchRun.touch(page.binding.layoutBottomOperation.findViewById(R.id.ngRemoveAlbum), false)
        LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm), false)

        val kept = listOf(rows[1].value.photoDetail!!.id)
        assertTrue(AppStart.idleUntil { nas.store.albums.values.single().items.toList() == kept })
        // The count on the page drops to the one photo left.
        assertTrue(AppStart.idleUntil { page.binding.tvPhotoCount.text.toString() == "1" })
        // the album's reload after the count shows its row first and the photo's details once the NAS sends them
        assertTrue(AppStart.idleUntil { page.photoAdapter!!.items.mapNotNull { it.photoDetail?.id } == kept })
    }

    @Test
    fun theFolderLayoutChosenOnThePhotosTabIsWhereTheLibraryOpensNextTime() {
        // The add button shows on the timeline before the folder layout is chosen.
        assertEquals(View.VISIBLE, photos.addPhotoButton!!.visibility)
        // The tab's child at the Folder ordinal is clicked, which moves the pager to page 1.
        photos.photosFragment!!.binding.tabLayout.getChildAt(PhotoTimeTab.Folder.ordinal).performClick()
        assertEquals(1, photos.photosFragment!!.binding.mViewPager.currentItem)

        AppStart.push("photoLibrary", null)
        // A new PhotoActivity is opened by pushing the route again; idling lets it restore its
        // saved layout before the check.
        val again = Library.open(PhotoActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, again.photosFragment!!.binding.mViewPager.currentItem)
        // The folders have no add button.
        assertEquals(View.GONE, again.addPhotoButton!!.visibility)
    }

    @Test
    fun refreshingTheThumbnailsOfASelectionAsksTheNasToMakeThemAgain() {
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }
        timeline().row("beach.jpg").performLongClick()
        photos.binding.layoutBottomOperation.findViewById<View>(R.id.ngRefreshThumbnail)!!.performClick()
        // The refresh only queues a regenerate_thumb task; the checks below make sure the photo
        // was neither deleted nor dropped from the store.
        assertTrue(AppStart.idleUntil { nas.store.tasks.values.any { it.type == "regenerate_thumb" } })
        assertEquals(0L, beach.deletedAt)
        assertTrue(nas.store.items.containsKey(beach.id))
    }

    @Test
    fun aSelectedPhotoRenamedFromTheBarKeepsItsExtensionOnTheNas() {
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }
        timeline().row("beach.jpg").performLongClick()
        photos.binding.layoutBottomOperation.findViewById<View>(R.id.ngRename)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The name is offered without its extension.
        assertEquals("beach", dialog.findViewById<EditText>(R.id.editText)!!.text.toString())
        dialog.findViewById<EditText>(R.id.editText)!!.setText("shore")
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(AppStart.idleUntil { beach.name != "beach.jpg" })
        // The user typed only shore; the extension is added back, giving shore.jpg.
        assertEquals("shore.jpg", beach.name)
    }

    @Test
    fun anAlbumSortedOldestFirstThenByDateAddedShowsItsPhotosInThatOrderAndItsChipReadsTheSort() {
        val page = openTrip()
        val shown = { page.adapter!!.items.mapNotNull { it.photoDetail?.id } }
        // Sorting by date, then id, and reversing gives newest first with ties in descending id;
        // for example, two photos of one date with ids 3 and 5 come 5, then 3.
        val newestFirst = nas.store.albums[100L]!!.items.map { nas.store.item(it) }.sortedWith(compareBy({ it.date }, { it.id })).reversed().map { it.id }
        assertEquals(newestFirst, shown())
        // Each call opens the sort dialog anew and returns its row at index; row 0 is date taken
        // and row 1 date added.
        val sortRow = { index: Int ->
            page.binding.layoutSort.performClick()
            (ShadowDialog.getLatestDialog() as BaseSortDialog<*>).mBinding.llContent.getChildAt(index)
        }

        sortRow(0).findViewById<View>(R.id.sortMode)!!.performClick() // date taken, the other order
        assertTrue(AppStart.idleUntil { shown() == newestFirst.reversed() })
        // The chosen order is stored under pic_sort_mode, so it outlasts the page.
        assertEquals("asc", AlbumPrefs.getInstance().getString("pic_sort_mode", null))
        assertEquals(page.getString(com.welririx.libstyle.R.string.icon_sort_asc), page.binding.tvSequence.text.toString())

        Thread.sleep(1000) // the sort button takes one tap a second, by the wall clock
        sortRow(1).performClick() // date added, newest first (the stand-in orders any other field by date)
        assertTrue(AppStart.idleUntil { shown() == newestFirst })
        // The chip shows the date-added field and the descending icon after picking row 1.
        assertEquals(page.getString(R.string.sortByAddTime), page.binding.tvSortType.text.toString())
        assertEquals(page.getString(com.welririx.libstyle.R.string.icon_sort_desc), page.binding.tvSequence.text.toString())

        Thread.sleep(1000)
        // the picked row carries the album's default order (newest first), as the chip reads it; a tap turns it over
        val picked = sortRow(1)
        assertEquals(page.getString(R.string.desc_sort), picked.findViewById<TextView>(R.id.tvSortModeTitle)!!.text.toString())
        // Library.tap is used on the row's order control, which turns the descending order to
        // ascending.
        Library.tap(picked.findViewById(R.id.sortMode)!!)
        assertTrue(AppStart.idleUntil { shown() == newestFirst.reversed() })
        assertEquals(page.getString(com.welririx.libstyle.R.string.icon_sort_asc), page.binding.tvSequence.text.toString())
    }

    /** Persons hidden on the NAS are listed by the page's hidden list; one tapped there and saved shows again, one tapped twice stays hidden. */
    @Test
    fun aHiddenPersonTappedInTheHiddenListAndSavedIsShownAgain() {
        // Every person is hidden, so the page's hidden list holds both.
        nas.store.persons.values.forEach { it.hidden = true }
        photos.tab(1)
        photos.exploreFragment!!.binding.tvPersonMore.performClick()
        val page = Library.open(PersonsActivity::class.java)
        assertTrue(AppStart.idleUntil { page.allPersons.size == 2 })
        // tvVisible switches the page to the hidden persons, whose rows toggle on each tap.
        page.binding.titleBar.findViewById<View>(R.id.tvVisible)!!.performClick()
        val (anna, ben) = page.personAdapter!!.data.map { it.id }
        // Row 0 is tapped twice, which toggles it back, and row 1 once, so saving shows only the
        // second row's person.
        layOut(page.binding.rvPerson, 0).performClick()
        layOut(page.binding.rvPerson, 0).performClick()
        layOut(page.binding.rvPerson, 1).performClick()
        page.binding.titleBar.findViewById<View>(R.id.tvSaveVisible)!!.performClick()
        assertTrue(AppStart.idleUntil { !nas.store.persons[ben]!!.hidden })
        // The first row's person stays hidden, since the two taps cancel out.
        assertTrue(nas.store.persons[anna]!!.hidden)
    }
}

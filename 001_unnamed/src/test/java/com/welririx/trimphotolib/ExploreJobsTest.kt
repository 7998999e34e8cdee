/*
 * Drives the photo library end to end under Robolectric, tapping through the Explore, person,
 * search, recycle bin, favourites, albums and settings pages the way a user would. Each test then
 * checks both the views and the NAS server's store. start() signs in to the server, pushes the
 * photoLibrary route and opens PhotoActivity. Tests change nas.store directly to set up or alter
 * server-side data. Loads finish only after looper tasks and frame callbacks run, so the helpers
 * wait with AppStart.idleUntil while moving the main looper's clock. stop() closes pages, restores
 * the skin and stops the server, so nothing carries into the next test.
 */
package com.welririx.trimphotolib

import android.view.View
import android.widget.ImageView
import android.widget.EditText
import com.welririx.libframework.framework.ui.MultipleStatusView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.welririx.trimphotolib.module.explore.activity.CountrysActivity
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity
import com.welririx.trimphotolib.module.explore.activity.TagsActivity
import com.welririx.trimphotolib.bean.TagResult
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity
import com.welririx.trimphotolib.module.explore.activity.ScreenObjectActivity
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity
import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.module.explore.activity.SearchActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import android.view.inputmethod.EditorInfo
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import unnamed.AiSearchFragment
import unnamed.ItemType
import com.welririx.trimphotolib.views.KeywordTag
import unnamed.PhotoGalleryAdapter
import unnamed.RemoveFromPersonDialog
import unnamed.BaseSortDialog
import nas.Store
import com.welririx.trimphotolib.module.checkrepeat.CheckRepeatActivity
import android.widget.TextView
import unnamed.PhotoGroupMode
import unnamed.PhotoTimeTab
import unnamed.AlbumPrefs
import unnamed.UserSession
import unnamed.ThemeMode
import com.welririx.skin.service.ThemeSkinService
import java.time.YearMonth
import unnamed.PhotosFragment
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import java.time.LocalDateTime
import java.time.ZoneOffset
import unnamed.RecycleBinAdapter
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.FileTime
import java.time.Instant
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.MotionEvent
import com.lorviro.app.tools.LaunchRun
import unnamed.DeletePicturesDialog
import unnamed.PhotoPreviewDialog
import unnamed.RecommendFilterTask
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.time.Duration

/** The explore, people, places, search and tools jobs of the photo library, each reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ExploreJobsTest {
    /**
     * The running server; recentlyAddedShowsOnlyWhatReachedTheNasLately replaces it with one
     * signed in on its own media folder, so stop() always stops whichever server is current.
     */
    private lateinit var nas: NasServer
    /**
     * The main activity every test starts from; it is reassigned when the server is restarted,
     * because the old activity belongs to the old sign-in.
     */
    private lateinit var photos: PhotoActivity

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards; only the
     * recently-added test uses it, to hold media files with chosen modification times.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun start() {
        // Signing in comes first, so that the route pushed next and the activity opened after it
        // run against this server.
        nas = AppStart.signIn()
        // The route is pushed before the activity opens; the recently-added test repeats the same
        // order after its restart.
        AppStart.push("photoLibrary", null)
        photos = Library.open(PhotoActivity::class.java)
    }

    /** The pages close (their views leave the skin service, which goes back to the day skin) before the next test. */
    @After
    fun stop() {
        // Pages close first, so the views they registered are gone before the skin is switched
        // back.
        Library.closePages()
        // Resets the skin type to 4097, the value
        // aPageOpenedAfterTheDarkThemeIsChosenTakesTheNightSkin asserts at its start, so a test
        // that changes the skin leaves none of it behind.
        ThemeSkinService.getInstance().switchThemeSkin(4097)
        // Drains what the closing pages and the skin switch posted, while the server is still
        // running.
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.stop(nas)
    }

    /** Taps an item of a list; the plain layouts may give the list no room, so it is laid out on a screen's size first. */
    private fun tapItem(list: RecyclerView, position: Int) = item(list, position).performClick()

    /**
     * Same layout step as tapItem, through item, before the long click that starts selecting on
     * the gallery pages.
     */
    private fun longPressItem(list: RecyclerView, position: Int) = item(list, position).performLongClick()

    /**
     * Returns the item view of an adapter position, laying the list out until the RecyclerView has
     * bound a holder for it.
     */
    private fun item(list: RecyclerView, position: Int): View {
        // Each pass draws a frame, then forces an exact 1080 by 1920 measure and a layout, so the
        // list creates holders for the positions that fit. For far positions such as 180 in the
        // tags test, the caller scrolls there first.
        AppStart.idleUntil {
            frame()
            list.measure(exactly(1080), exactly(1920))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        // The wait's result is not checked here; if the holder never appears, this !! throws and
        // fails the test.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Lets the next frame draw (the looper's clock does not move by itself). */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The Explore tab's person at [index] (of the stand-in's two), opened as the user taps it. */
    private fun openPerson(index: Int): PersonDetailActivity {
        // Index 1 is the Settings-free Explore tab, as the other tests use it: 1 Explore, 2
        // Albums, 3 Settings.
        photos.tab(1)
        val explore = photos.exploreFragment!!
        // Waits until the People strip holds exactly two persons, so that both index 0 and index 1
        // exist before the tap.
        assertTrue(AppStart.idleUntil { (explore.personAdapter?.data?.size ?: 0) == 2 })
        // Index 0 is the person the tests call Anna and index 1 the one shown as "Ben", whose
        // store id the rename test reads as 2.
        tapItem(explore.binding.rvPerson, index)
        // Library.open hands back the activity the tap started.
        return Library.open(PersonDetailActivity::class.java)
    }

    /** A keyword search from the Explore tab, as the user types [word] and presses search. */
    private fun search(word: String): SearchResultActivity {
        photos.tab(1)
        // Tapping the search box opens SearchActivity rather than typing in place.
        photos.exploreFragment!!.binding.tvSearch.performClick()
        val search = Library.open(SearchActivity::class.java)
        search.binding.etSearch.setText(word)
        // Fires the keyboard's search action on the field, which is how the page starts the search
        // and opens the results.
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return Library.open(SearchResultActivity::class.java)
    }

    /** From the Explore tab, an AI search for "Paris" typed and sent: the search page. */
    private fun aiSearchForParis(): AiSearchFragment {
        photos.tab(1)
        val explore = photos.exploreFragment!!
        // Waits for the fragment to report AI search as enabled before tapping its entry.
        assertTrue(AppStart.idleUntil { explore.aiSearchEnabled })
        explore.binding.tvAiSearch.performClick()
        // The AI search runs in a fragment of SearchCollectionActivity, so the fragment is what
        // the caller checks.
        val search = Library.open(SearchCollectionActivity::class.java).aiSearchFragment!!
        search.binding.etSearch.setText("Paris")
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return search
    }

    /**
     * Acts on the newest dialog only; if that dialog has no view with the id, the !! throws.
     */
    private fun dialogTap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()

    @Test
    fun aPersonRenamedOnThePersonPageShowsTheNewName() {
        // Ben, the second person of the People strip.
        val page = openPerson(1)
        assertEquals("Ben", page.binding.tvName.text.toString())

        // The title bar's more button opens a menu dialog, whose rename row opens a second dialog
        // with the name field; each getLatestDialog call reaches the newest of them.
        page.binding.titleBar.findViewById<View>(R.id.tvMore)!!.performClick()
        dialogTap(R.id.llModifyName)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText)!!.setText("Benjamin")
        dialogTap(R.id.tvConfirm)

        // The page's name changes only after the server answers, so it is waited for; the store
        // then shows the new name under Ben's id 2.
        assertTrue(AppStart.idleUntil { page.binding.tvName.text.toString() == "Benjamin" })
        assertEquals("Benjamin", nas.store.person(2L).name)
    }

    @Test
    fun aPersonRemovedOnTheNasClosesItsPageWithTheNotExistTipWhenRenamed() {
        val page = openPerson(1)
        // the user sees the person's photos before renaming (a load still under way would close the page on its own; the content
        // view shows as soon as the person's details come, so the photos themselves are waited for)
        assertTrue(AppStart.idleUntil { shownOn(page).isNotEmpty() })
        // The person is deleted from the server's store behind the page's back, so the rename
        // request meets a missing person.
        nas.store.persons.remove(page.personInfo!!.id)

        page.binding.titleBar.findViewById<View>(R.id.tvMore)!!.performClick()
        dialogTap(R.id.llModifyName)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText)!!.setText("Benjamin")
        dialogTap(R.id.tvConfirm)

        // The page finishes itself and shows the not-exist tip as its latest toast.
        assertTrue(AppStart.idleUntil { page.isFinishing })
        assertEquals(page.getString(R.string.explore_person_not_exist), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPersonOfExploreShowsItsCountsAndPhotosInPlaceOfTheLoadingView() {
        // Anna, the first person, whose photo count is compared with the store below.
        val page = openPerson(0)
        // The page's person id is converted to Long to look the person up in the store.
        val anna = nas.store.person(page.personInfo!!.id.toLong())
        val rows = page.galleryLayout!!.recyclerView
        // Collects the thumbnail ImageViews of the rows now attached to the list; rows without an
        // iv_image view are skipped.
        val thumbnails = { (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<ImageView>(R.id.iv_image) } }
        // the rows in view draw their thumbnails once their details arrive; the loading view gives way when the person's details
        // or the timeline come, and the counts come with the person's details, which may answer after the timeline
        assertTrue(AppStart.idleUntil {
            // item(rows, 0) lays the list out on each pass so rows get attached. The wait ends
            // only when two thumbnails have drawables, the status view shows content and the count
            // text is set.
            item(rows, 0); thumbnails().size == 2 && thumbnails().all { it.drawable != null } &&
                page.binding.multiplyView.viewStatus == MultipleStatusView.STATUS_CONTENT && page.binding.tvPhotoCount.text.isNotEmpty()
        })
        // The count is the size of the person's item list on the server, for example "2" for two
        // photos.
        assertEquals("${anna.items.size}", page.binding.tvPhotoCount.text.toString())
    }

    /** The ids of the photos [page] shows. */
    private fun shownOn(page: PersonDetailActivity) = page.galleryAdapter!!.items.mapNotNull { it.photoDetail?.id }

    /** Long-presses the first of the person's two photos on [page] (the bar shows) and taps [button] on the bar; the photo's id. */
    private fun tapOnPersonsPhoto(page: PersonDetailActivity, button: Int): Long {
        // Waits until both photos are listed, so first() is a photo of the person.
        assertTrue(AppStart.idleUntil { shownOn(page).size == 2 })
        val photo = shownOn(page).first()
        // The index is taken in the adapter's own items, which mix photos with other entries, so
        // it is the adapter position the list needs.
        longPressItem(page.galleryLayout!!.recyclerView, page.galleryAdapter!!.items.indexOfFirst { it.photoDetail?.id == photo })
        val bar = page.binding.layoutBottomOperation
        // The bar appears only once selecting has begun, so the button is tapped after the wait.
        assertTrue(AppStart.idleUntil { bar.visibility == View.VISIBLE })
        bar.findViewById<View>(button)!!.performClick()
        return photo
    }

    @Test
    fun aPhotoLongPressedOnAPersonPageAndRemovedWithTheBarLeavesThePersonOnTheNasAndThePage() {
        // The timeline of the Photos tab, kept to check afterwards that removal from a person does
        // not delete the photo.
        val timeline = (photos.photosFragment!!.fragments[0] as PhotosFragment).galleryLayout!!.recyclerView.adapter as PhotoGalleryAdapter
        // Waits until the timeline holds details for every store item, so the final check cannot
        // pass merely because the list was still loading.
        assertTrue(AppStart.idleUntil { frame(); timeline.photoItems.count { it.photoDetail != null } == nas.store.items.size })
        val page = openPerson(0)
        val anna = nas.store.person(page.personInfo!!.id.toLong())
        // Removing from a person asks for confirmation in a RemoveFromPersonDialog, waited for
        // before its button is tapped.
        val photo = tapOnPersonsPhoto(page, R.id.ngRemoveFromPerson)
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog() is RemoveFromPersonDialog })
        dialogTap(R.id.tvRemove)

        // The server drops the photo from Anna and the page shows her one remaining photo.
        assertTrue(AppStart.idleUntil { photo !in anna.items && shownOn(page).size == 1 })
        // The photo left on the page is exactly the one left on the server.
        assertEquals(listOf(anna.items.single()), shownOn(page))
        // The app's tip: its own toast view.
        assertEquals(page.getString(R.string.explore_removefrom_success), (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // The photo is still in the library: the timeline keeps it.
        assertTrue(timeline.photoItems.any { it.photoDetail?.id == photo })
    }

    @Test
    fun aPhotoMovedToANewPersonFromThePersonPagesBarLeavesThePage() {
        val page = openPerson(0)
        // Moving to a new person opens a dialog with a name field; "Carl" is a name no person has
        // yet.
        val photo = tapOnPersonsPhoto(page, R.id.ngRemoveAndAdd)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText)!!.setText("Carl")
        dialogTap(R.id.tvConfirm)

        // The server makes a person named Carl holding the moved photo.
        assertTrue(AppStart.idleUntil { nas.store.persons.values.any { it.name == "Carl" && photo in it.items } })
        // The page drops it, leaves selecting (the bar goes) and counts one photo.
        val bar = page.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil {
            shownOn(page).size == 1 && photo !in shownOn(page) && !page.selectMode && bar.visibility != View.VISIBLE && page.binding.tvPhotoCount.text.toString() == "1"
        })
    }

    @Test
    fun aPersonsLastPhotoMovedToANewPersonEmptiesThePageAndItsLoadingDialogCloses() {
        // Ben has a single photo, so moving it leaves the page with nothing to show.
        val page = openPerson(1)
        assertTrue(AppStart.idleUntil { shownOn(page).size == 1 })
        val photo = shownOn(page).single()
        longPressItem(page.galleryLayout!!.recyclerView, page.galleryAdapter!!.items.indexOfFirst { it.photoDetail?.id == photo })
        val bar = page.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil { bar.visibility == View.VISIBLE })
        // Taps through Library.tap instead of performClick, and the looper is drained before the
        // name dialog is read.
        Library.tap(bar.findViewById(R.id.ngRemoveAndAdd)!!)
        // Runs the posted work, so the name dialog exists before getLatestDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText)!!.setText("Carl")
        Library.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)!!)

        assertTrue(AppStart.idleUntil { nas.store.persons.values.any { it.name == "Carl" && photo in it.items } })
        // Nothing is left to reload on the page, and the loading dialog closes once the NAS has answered.
        assertTrue(AppStart.idleUntil { page.mLoadingDialog?.isShowing == false })
        // The page holds no photos once the last one has moved.
        assertTrue(shownOn(page).isEmpty())
    }

    /** Fingers on [view] (one gesture): each step is an action with its pointers' (x, y). */
    private fun fingers(view: View, vararg steps: Pair<Int, List<Pair<Float, Float>>>) {
        // Every event of the gesture shares one down time; the step index moves each event 16 ms
        // later.
        val down = android.os.SystemClock.uptimeMillis()
        steps.forEachIndexed { i, (action, at) ->
            val ids = at.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Pressure and size of 1 are given to every pointer.
            val coords = at.map { (x, y) -> MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f } }
            // For a second finger going down or up, the action carries pointer index 1, for
            // example ACTION_POINTER_DOWN (5) with 1 shifted by ACTION_POINTER_INDEX_SHIFT (8),
            // giving 0x105. Other actions keep index 0.
            val index = if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT else 0
            // The point count of the step sets how many pointers the event carries.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, action or index, at.size, ids.toTypedArray(), coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0))
            // A frame after each event lets the list react before the next step.
            frame()
        }
    }

    /** Two fingers on [list], [from] px apart, come to [to] px apart: nearer is a pinch in, farther a spread. */
    private fun pinch(list: View, from: Float, to: Float) {
        // Places two fingers on the row y = 300, centred on x = 500; a gap of 600 gives (200, 300)
        // and (800, 300).
        val at = { gap: Float -> listOf(500f - gap / 2 to 300f, 500f + gap / 2 to 300f) }
        // The first finger goes down alone, then the second joins at the start gap. A move to the
        // halfway gap follows (400 for 600 to 200), then one to the end gap, and the fingers lift
        // in reverse.
        fingers(list, MotionEvent.ACTION_DOWN to at(from).take(1), MotionEvent.ACTION_POINTER_DOWN to at(from), MotionEvent.ACTION_MOVE to at((from + to) / 2),
            MotionEvent.ACTION_MOVE to at(to), MotionEvent.ACTION_POINTER_UP to at(to), MotionEvent.ACTION_UP to at(to).take(1))
    }

    @Test
    fun aPersonsPhotosOfTwoMonthsArePinchedToMonthsAndBackToDaysAndAPullKeepsThem() {
        // Anna is found by name; the test relies on her having two photos.
        val anna = nas.store.persons.values.single { it.name == "Anna" }
        // Dating her last photo February 2024 puts her photos in two months, so each mode below
        // shows two headers.
        nas.store.items.getValue(anna.items.last()).date = LocalDateTime.of(2024, 2, 9, 15, 20)
        val page = openPerson(0)
        val list = page.galleryLayout!!.recyclerView
        // Waits for the mode, the photo count and exactly two header entries together.
        val shows = { mode: PhotoGroupMode, photos: Int ->
            AppStart.idleUntil { page.displayMode == mode && shownOn(page).size == photos && page.galleryAdapter!!.items.count { it.itemType == ItemType.Header } == 2 }
        }
        assertTrue(shows(PhotoGroupMode.Day, 2))

        // Fingers moving from 600 to 200 px apart pinch in, which should switch Day to Month.
        pinch(list, 600f, 200f)
        assertTrue(shows(PhotoGroupMode.Month, 2))
        // The grid's span count follows the mode's own spanCount.
        assertEquals(PhotoGroupMode.Month.spanCount, page.galleryLayout!!.layoutManager!!.spanCount)
        // Spreading from 200 back to 600 px returns to Day; the pinch after it checks that the
        // switch works again.
        pinch(list, 200f, 600f)
        assertTrue(shows(PhotoGroupMode.Day, 2))
        pinch(list, 600f, 200f)
        assertTrue(shows(PhotoGroupMode.Month, 2))

        // a photo of the person's first month comes on the NAS; a finger pulls the page down
        anna.items.add(nas.store.items.values.first { it.name == "beach.jpg" }.id.also { nas.store.items.getValue(it).date = LocalDateTime.of(2024, 3, 1, 9, 0) })
        // One finger dragged from y 300 down to 1200 pulls the refresh layout; step 0 is the down,
        // step 5 the up and the rest are moves.
        fingers(page.binding.layoutRefresh, *listOf(300f, 400f, 600f, 900f, 1200f, 1200f).mapIndexed { i, y ->
            (if (i == 0) MotionEvent.ACTION_DOWN else if (i == 5) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE) to listOf(500f to y)
        }.toTypedArray())
        // Three photos but still two headers, so the photo dated March 2024 falls into a month the
        // person already had, and Month mode survives the reload.
        assertTrue(shows(PhotoGroupMode.Month, 3))
    }

    @Test
    fun aPersonsPhotosRecycledFromItsViewerLeaveThoseLeftWithTheirCountThenTheEmptyView() {
        val page = openPerson(0)
        assertTrue(AppStart.idleUntil { shownOn(page).size == 2 })
        // The viewer is a PhotoPreviewDialog found by its "preview" tag in the page's fragment
        // manager; it is read again on each use.
        val viewer = { page.supportFragmentManager.findFragmentByTag("preview") as? PhotoPreviewDialog }
        // Recycles the photo the viewer shows: the controls are shown first if hidden, then
        // delete, then the recycle-bin choice in the DeletePicturesDialog. It waits for the server
        // to mark the photo deleted and returns its id.
        val recycle = {
            val photo = viewer()!!.currentFragment!!.photoItem!!.photoDetail!!.id
            if (!viewer()!!.mBinding.layoutControl.isControlsShown()) LaunchRun.touch(viewer()!!.currentFragment!!.previewView as View, false)
            LaunchRun.touch(viewer()!!.mBinding.layoutControl.mBinding.layoutBottom.mBinding.ngDelete, false)
            LaunchRun.touch((ShadowDialog.getLatestDialog() as DeletePicturesDialog).mBinding.tvRecyclebin, false)
            assertTrue(AppStart.idleUntil { nas.store.items.getValue(photo).deletedAt > 0 })
            photo
        }
        // Opens the viewer on the first entry that holds a photo.
        LaunchRun.touch(item(page.galleryLayout!!.recyclerView, page.galleryAdapter!!.items.indexOfFirst { it.photoDetail != null }), false)
        assertTrue(AppStart.idleUntil { viewer()?.currentFragment?.photoItem != null })

        val first = recycle()
        // What the page should still show is computed from the current list, with the recycled id
        // removed.
        val left = shownOn(page).filter { it != first }
        assertTrue(AppStart.idleUntil { shownOn(page) == left && page.binding.tvPhotoCount.text.toString() == "1" })
        assertEquals(MultipleStatusView.STATUS_CONTENT, page.binding.multiplyView.viewStatus)
        // Explore's People strip, under the page, reads the person's count the NAS now gives
        val strip = { item(photos.exploreFragment!!.binding.rvPerson, 0).findViewById<TextView>(R.id.tvCount)!!.text.toString() }
        // The strip's item 0 is Anna, and its count text follows the server, for example "1 item"
        // after one of her two photos is recycled.
        assertTrue(AppStart.idleUntil { strip() == "1 item" })

        // The second call recycles the photo the viewer moved on to, her last one.
        recycle()
        assertTrue(AppStart.idleUntil { shownOn(page).isEmpty() && strip() == "0 items" })
        // With no photos left, the status view switches to its empty state.
        assertEquals(MultipleStatusView.STATUS_EMPTY, page.binding.multiplyView.viewStatus)
    }

    @Test
    fun aKeywordSearchFromExploreShowsTheNasMatches() {
        // "beach" is expected to match only beach.jpg.
        val results = search("beach")
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }.id
        assertTrue(AppStart.idleUntil { results.dayPictures.isNotEmpty() })
        // All matches across the day groups, flattened, are exactly beach.jpg's id.
        assertEquals(listOf(beach), results.dayPictures.values.flatten().map { it.magicId })
        // the match shows its thumbnail from the NAS once its details arrive
        val cell = item(results.galleryLayout!!.recyclerView, 1).findViewById<ImageView>(R.id.iv_image)!!
        // frame() moves the clock so the image load can finish and set a drawable.
        assertTrue(AppStart.idleUntil { frame(); cell.drawable != null })
    }

    /**
     * A search that the NAS finds nothing for keeps its empty view when the recommended filters, which the page asks
     * for beside each search, answer after it.
     */
    @Test
    fun aKeywordSearchWithoutMatchesKeepsTheEmptyViewWhenTheRecommendedFiltersAnswerAfterIt() {
        val results = search("nothinglikethis")
        // The container of recommended filter tags shown beside the results.
        val tags = results.binding.recommendTagContainer
        assertTrue(AppStart.idleUntil { tags.childCount > 0 && results.binding.multiplyView.viewStatus == MultipleStatusView.STATUS_EMPTY })
        // Kept to tell a rebuilt tag view apart from this one by identity.
        val shown = tags.getChildAt(0)
        // the page's request for the filters (as onNetwork makes it) answers once the search's answer is in
        results.viewModel.viewModelScope.launch(block = RecommendFilterTask(results.viewModel, null))
        // A different first child (!==) shows the tags were rebuilt from the late answer.
        assertTrue(AppStart.idleUntil { tags.childCount > 0 && tags.getChildAt(0) !== shown })
        // The late filter answer must not replace the empty view.
        assertEquals(MultipleStatusView.STATUS_EMPTY, results.binding.multiplyView.viewStatus)
    }

    @Test
    fun aKeywordSearchShowsTheKeywordsTagInTheSearchBox() {
        val results = search("beach")
        val box = results.binding.svContainer
        // Exactly one child of the tag container is a KeywordTag, or single() throws.
        val tag = (0 until results.binding.searchTagContainer.childCount).map { results.binding.searchTagContainer.getChildAt(it) }.single { it is KeywordTag }
        // A width above zero means the tag has been laid out, so its positions can be read.
        assertTrue(AppStart.idleUntil { frame(); tag.width > 0 })
        // The tag's word lies within the box's scrolled view.
        val word = tag.left + tag.findViewById<View>(R.id.tvTagText)!!.paddingLeft
        // The word's start and the tag's right edge must lie within the scrolled range, for
        // example scrollX 0 and width 900 take a start of 52 and a right edge of 400.
        assertTrue("word at $word, box ${box.scrollX}+${box.width}", word >= box.scrollX && tag.right <= box.scrollX + box.width)
    }

    /** Long-presses the first photo of [gallery] (the timeline's unless told), which starts selecting; its id. */
    private fun selectFirstPhoto(gallery: GalleryLayout = (photos.photosFragment!!.fragments[0] as PhotosFragment).galleryLayout!!): Long {
        // Every gallery passed in must use a PhotoGalleryAdapter, or this cast throws.
        val adapter = gallery.recyclerView.adapter as PhotoGalleryAdapter
        // The pages load when their pull-to-refresh animation ends, so the clock moves on while waiting.
        assertTrue(AppStart.idleUntil { frame(); adapter.photoItems.any { it.photoDetail != null } })
        // An index in photoItems is used directly as the adapter position for the long press.
        val position = adapter.photoItems.indexOfFirst { it.photoDetail != null }
        longPressItem(gallery.recyclerView, position)
        // Returns the id of the photo that was long-pressed.
        return adapter.photoItems[position].photoDetail!!.id!!
    }

    @Test
    fun aPhotoDeletedOnTheTimelineShowsInTheRecycleBinAndRestores() {
        val id = selectFirstPhoto()
        // The main activity's bar deletes the selection, and the dialog's recycle-bin choice moves
        // it to the bin.
        photos.binding.layoutBottomOperation.findViewById<View>(R.id.ngDelete)!!.performClick()
        dialogTap(R.id.tvRecyclebin)
        // A deletedAt above zero marks the photo as recycled on the server.
        assertTrue(AppStart.idleUntil { nas.store.item(id).deletedAt > 0 })

        // Tab 3 holds the settings fragment, where the recycle bin is reached.
        photos.tab(3)
        photos.settingsFragment!!.binding.layoutRecyclebin.performClick()
        val bin = Library.open(RecyclebinActivity::class.java)
        // The bin's grid is the rv_month list, and its adapter is a RecycleBinAdapter.
        val binList = bin.findViewById<RecyclerView>(R.id.rv_month)!!
        val binItems = { (binList.adapter as RecycleBinAdapter).items }
        assertTrue(AppStart.idleUntil { binItems().any { it.photoDetail?.id == id } })
        // the grid opens with the photo's day heading (how long it stays), not with a blank photo cell
        assertTrue(item(binList, 0).findViewById<TextView>(R.id.tvDate)?.text?.isNotEmpty() == true)
        // A long press selects the photo in the bin, so the restore button acts on it.
        longPressItem(binList, binItems().indexOfFirst { it.photoDetail?.id == id })
        bin.binding.ngRestore.performClick()
        dialogTap(R.id.tvConfirm)
        // Restoring puts deletedAt back to 0.
        assertTrue(AppStart.idleUntil { nas.store.item(id).deletedAt == 0L })
    }

    /** The search hint goes on through the NAS's AI prompts after a pull brings fewer of them than it had reached. */
    @Test
    fun theSearchHintGoesOnRotatingAfterAPullBringsFewerAiPrompts() {
        photos.tab(1)
        val explore = photos.exploreFragment!!
        // Empty when no hint is set, so the comparison below does not throw.
        val hint = { explore.binding.tvSearch.hint?.toString().orEmpty() }
        // Six prompts (three cities, a category, two persons); the hint turns every three seconds, on to the fifth.
        assertTrue(AppStart.idleUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); explore.aiSearchKeywords.size == 6 && hint() == "Try: " + explore.aiSearchKeywords[4] })
        // The persons are hidden on the NAS and the user pulls Explore again: four prompts are left.
        nas.store.persons.values.forEach { it.hidden = true }
        // autoRefresh starts the pull in code, as a finger would.
        explore.binding.rlRefresh.autoRefresh()
        // With the persons hidden, two of the six prompts go, leaving four.
        assertTrue(AppStart.idleUntil { frame(); explore.aiSearchKeywords.size == 4 })
        val left = explore.aiSearchKeywords.map { "Try: $it" }
        // The hint had reached index 4, past the last index 3 of the new list; it passes only if
        // the hint shows one of the four prompts left.
        assertTrue(AppStart.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); hint() in left })
    }

    @Test
    fun thePlacesOfExploreListTheCitiesOfTheNasPhotosByCountry() {
        photos.tab(1)
        // The places strip of Explore; its more button opens the list of cities by country.
        val places = photos.exploreFragment!!.binding.cvCountry
        assertTrue(AppStart.idleUntil { places.visibility == View.VISIBLE })
        places.findViewById<View>(R.id.tvMore)!!.performClick()
        val page = Library.open(CountrysActivity::class.java)

        // Only Nomal entries are cities; each is written "country/city", for example
        // "France/Paris".
        val cities = { page.adapter2!!.items.filter { it.itemType == ItemType.Nomal }.map { it.country + "/" + it.city } }
        assertTrue(AppStart.idleUntil { cities().isNotEmpty() })
        // Sorted, so the check does not depend on the order the page lists them in.
        assertEquals(listOf("China/Shanghai", "China/Shenzhen", "France/Paris"), cities().sorted())
    }

    @Test
    fun theCellsOfAnExploreStripStandSideBySideEachWithItsLabelUnderItsPicture() {
        photos.tab(1)
        val places = photos.exploreFragment!!.binding.cvCountry
        // The map, then the stand-in's three cities: each cell shows on one 1080 px row.
        assertTrue(AppStart.idleUntil { places.adapter.itemCount == 4 })
        val strip = places.findViewById<RecyclerView>(R.id.rvData)!!
        // Lays the strip out until position 3 is bound, so all four holders exist.
        item(strip, 3)
        val cells = (0..3).map { strip.findViewHolderForAdapterPosition(it)!!.itemView }
        // Sorted labels, so the check does not depend on the cells' order.
        assertEquals(listOf("Map", "Paris", "Shanghai", "Shenzhen"), cells.map { it.findViewById<TextView>(R.id.tv_tag)!!.text.toString() }.sorted())
        // Each cell ends at or before the next one starts, so they stand in one row.
        cells.zipWithNext { a, b -> assertTrue(a.right <= b.left) }
        for (cell in cells) {
            val picture = cell.findViewById<View>(R.id.iv_tag)!!
            val label = cell.findViewById<View>(R.id.tv_tag)!!
            // The label starts at or below the picture's bottom and does not reach past its right
            // edge.
            assertTrue(label.top >= picture.bottom && label.right <= picture.right)
        }
    }

    @Test
    fun aThingOfExploreShowsThePhotosTheNasFoundItIn() {
        photos.tab(1)
        // The things strip of Explore; its more button opens the category list.
        val things = photos.exploreFragment!!.binding.cvScreens
        assertTrue(AppStart.idleUntil { things.visibility == View.VISIBLE })
        things.findViewById<View>(R.id.tvMore)!!.performClick()
        val list = Library.open(ScreenObjectActivity::class.java)
        assertTrue(AppStart.idleUntil { (list.categoryAdapter?.itemCount ?: 0) > 0 })
        // The first category is "flowers".
        assertEquals("flowers", (list.categoryAdapter!!.getItem(0) as CategoriesResult.CategoriesInfo).name)
        // Tapping a category opens SearchCollectionActivity, whose AI search fragment holds the
        // ids found.
        tapItem(list.binding.rvData, 0)

        val found = Library.open(SearchCollectionActivity::class.java).aiSearchFragment!!
        val garden = nas.store.items.values.single { it.name == "garden.png" }.id
        assertTrue(AppStart.idleUntil { found.idList.isNotEmpty() })
        // Ids come as another type and are converted to Long to compare with the store's id.
        assertEquals(listOf(garden), found.idList.map { it.toLong() })
    }

    @Test
    fun aPhotoMadeAFavouriteOnTheTimelineShowsInExploresFavourites() {
        val id = selectFirstPhoto()
        // The collect button on the main bar makes the selection a favourite on the server.
        photos.binding.layoutBottomOperation.findViewById<View>(R.id.ngCollect)!!.performClick()
        assertTrue(AppStart.idleUntil { nas.store.item(id).collect })

        photos.tab(1)
        // The favourites entry of Explore opens CollectPicturesActivity.
        photos.exploreFragment!!.binding.rlCollect.performClick()
        val favourites = Library.open(CollectPicturesActivity::class.java)
        val shown = { favourites.photoAdapter!!.photoItems.filter { it.itemType == ItemType.Nomal } }
        assertTrue(AppStart.idleUntil { shown().any { it.photoDetail != null } })
        // The favourites page holds exactly that photo.
        assertEquals(listOf(id), shown().map { it.photoDetail?.id })
    }

    @Test
    fun aFavouriteLongPressedOnTheFavouritesPageIsUnfavouritedWithTheBar() {
        // Made a favourite in the store before the page opens, so it is the page's only photo.
        val beach = nas.store.items.values.single { it.name == "beach.jpg" }.also { it.collect = true }
        photos.tab(1)
        photos.exploreFragment!!.binding.rlCollect.performClick()
        val page = Library.open(CollectPicturesActivity::class.java)
        // selectFirstPhoto works on the favourites gallery and must pick beach.jpg.
        assertEquals(beach.id, selectFirstPhoto(page.galleryLayout!!))
        val bar = page.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil { bar.visibility == View.VISIBLE })
        bar.findViewById<View>(R.id.ngCollect)!!.performClick()
        // The same collect button on this page unfavourites, and the store's flag clears.
        assertTrue(AppStart.idleUntil { !beach.collect })
    }

    @Test
    fun aSearchResultLongPressedIsMadeAFavouriteWithTheBar() {
        val results = search("beach")
        val id = selectFirstPhoto(results.galleryLayout!!)
        val bar = results.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil { bar.visibility == View.VISIBLE })
        // The tile draws its check, as on the timeline.
        val list = results.galleryLayout!!.recyclerView
        // The tile of the selected photo, found by its id's position.
        val tile = item(list, (list.adapter as PhotoGalleryAdapter).photoItems.indexOfFirst { it.photoDetail?.id == id })
        // ShadowView.visualize describes what the tile draws; the check drawable must be among it.
        assertTrue(ShadowView.visualize(tile).contains("drawable/icon_pic_check "))
        bar.findViewById<View>(R.id.ngCollect)!!.performClick()
        // The collect button on the results page marks the photo on the server.
        assertTrue(AppStart.idleUntil { nas.store.item(id).collect })
    }

    @Test
    fun theDuplicateStrategyChosenInThePreferencesReachesTheNas() {
        photos.tab(3)
        photos.settingsFragment!!.binding.layoutPreferencesSetting.performClick()
        val preferences = Library.open(PreferencesSettingActivity::class.java)
        // The server's duplicate strategy starts as "ignore".
        assertEquals("ignore", nas.store.config["repeatStrategy"])

        // Taps the second row (child 1) of the upload-duplicate choices.
        preferences.binding.layoutUploadRepeatHandle.mBinder.layoutContent.getChildAt(1).performClick()
        // The choice is sent to the server as "keep".
        assertTrue(AppStart.idleUntil { nas.store.config["repeatStrategy"] == "keep" })
    }

    @Test
    fun theMonthTabGroupsTheTimelineByMonthAndIsKept() {
        val container = photos.photosFragment!!
        // The first child fragment of the Photos tab is the timeline.
        val timeline = container.fragments[0] as PhotosFragment
        val adapter = timeline.galleryLayout!!.recyclerView.adapter as PhotoGalleryAdapter
        assertTrue(AppStart.idleUntil { adapter.photoItems.any { it.photoDetail != null } })

        // The Month tab is the tab child at PhotoTimeTab.Month's ordinal.
        container.binding.tabLayout.getChildAt(PhotoTimeTab.Month.ordinal).performClick()
        // One header is expected per distinct year-month among the photos not in the bin.
        val months = nas.store.items.values.filter { it.deletedAt == 0L }.map { YearMonth.from(it.date) }.distinct().size
        // Asserted without a wait, so the mode must change during the click itself.
        assertEquals(PhotoGroupMode.Month, timeline.groupMode)
        assertEquals(PhotoGroupMode.Month.spanCount, timeline.galleryLayout!!.layoutManager!!.spanCount)
        assertTrue(AppStart.idleUntil { adapter.photoItems.count { it.itemType == ItemType.Header } == months })
        // The chosen tab is stored under the user's pic_tab_layout key; the default of -1 makes a
        // missing value fail.
        assertEquals(PhotoTimeTab.Month.ordinal, AlbumPrefs.getInstance().getInt(UserSession.userKey("pic_tab_layout"), -1))
    }

    @Test
    fun aPageOpenedAfterTheDarkThemeIsChosenTakesTheNightSkin() {
        // The skin type this test starts from, which stop() also restores.
        assertEquals(4097, ThemeSkinService.getInstance().currentThemeSkinPack.skinPackType)
        // Saves ThemeMode.Dark's ordinal under "trim_theme", in the argument order put takes here.
        AlbumPrefs.getInstance().put(ThemeMode.Dark.ordinal, "trim_theme")

        photos.tab(3)
        photos.settingsFragment!!.binding.layoutPreferencesSetting.performClick()
        Library.open(PreferencesSettingActivity::class.java)
        // Opening a page after the choice switches the skin to type 4098.
        assertEquals(4098, ThemeSkinService.getInstance().currentThemeSkinPack.skinPackType)
    }

    @Test
    fun aDuplicateCheckRunsOnTheNasAndReportsALibraryWithoutDuplicates() {
        photos.tab(3)
        photos.settingsFragment!!.binding.layoutCheckRepeat.performClick()
        // The duplicate check page, whose start button appears only after the page has loaded.
        val page = Library.open(CheckRepeatActivity::class.java)
        assertTrue(AppStart.idleUntil { page.findViewById<View>(R.id.tvCheckRepeat) != null })
        page.findViewById<View>(R.id.tvCheckRepeat)!!.performClick()

        // The status page asks the NAS for the check's progress every two seconds.
        val message = { page.findViewById<TextView>(R.id.tvEmptyMsg)?.text?.toString() }
        // Each pass moves the clock 2 s, one polling interval, until the page shows a message.
        assertTrue(AppStart.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); message() != null })
        // With no duplicates found, the message is empty_repeat_photo.
        assertEquals(page.getString(R.string.empty_repeat_photo), message())
        // Exactly one repeat_photo task exists on the server, and it has finished.
        assertEquals("done", nas.store.tasks.values.single { it.type == "repeat_photo" }.state)
    }

    @Test
    fun aPhotoSelectedOnTheTimelineGoesIntoANewAlbum() {
        val id = selectFirstPhoto()
        // The add-to-album button opens a dialog whose new-album row opens the name dialog.
        photos.binding.layoutBottomOperation.findViewById<View>(R.id.ngAddAlbum)!!.performClick()
        dialogTap(R.id.tvNewAlbum)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText)!!.setText("Trip")
        dialogTap(R.id.tvConfirm)

        assertTrue(AppStart.idleUntil { nas.store.albums.values.any { it.name == "Trip" } })
        // The new album holds exactly the selected photo.
        assertEquals(setOf(id), nas.store.albums.values.single { it.name == "Trip" }.items)
    }

    @Test
    fun aTagOfExploreShowsThePhotosTaggedWithIt() {
        val city = nas.store.items.values.single { it.name == "city.jpg" }
        // Tag 7 is named "skyline" and given to city.jpg in the store.
        nas.store.tags[7] = "skyline"
        city.tags.add(7)
        photos.tab(1)
        val tags = photos.exploreFragment!!.binding.cvTag
        // The tab may have loaded (offscreen) before the tag was made: the user pulls it again.
        val refresh = photos.exploreFragment!!.binding.rlRefresh
        // Until the tag strip shows, false.also refreshes Explore whenever no refresh is under way
        // (state None), then yields false so the wait goes on.
        assertTrue(AppStart.idleUntil { tags.visibility == View.VISIBLE || false.also { if (refresh.state == RefreshState.None) refresh.autoRefresh() } })
        tags.findViewById<View>(R.id.tvMore)!!.performClick()
        val list = Library.open(TagsActivity::class.java)
        // The tags list, whose first entry must be the new tag.
        assertTrue(AppStart.idleUntil { (list.tagAdapter?.itemCount ?: 0) > 0 })
        assertEquals("skyline", (list.tagAdapter!!.getItem(0) as TagResult.TagInfo).name)
        // Tapping the tag opens SearchResultActivity with its photos.
        tapItem(list.binding.rvData, 0)

        val results = Library.open(SearchResultActivity::class.java)
        assertTrue(AppStart.idleUntil { results.dayPictures.isNotEmpty() })
        // Only city.jpg carries the tag.
        assertEquals(listOf(city.id), results.dayPictures.values.flatten().map { it.magicId })
    }

    @Test
    fun theTagsListScrolledToItsEndShowsTheNextPageOnce() {
        val city = nas.store.items.values.single { it.name == "city.jpg" }
        (1..250).forEach { nas.store.tags[it] = "tag$it"; city.tags.add(it) }
        photos.tab(1)
        val tags = photos.exploreFragment!!.binding.cvTag
        val refresh = photos.exploreFragment!!.binding.rlRefresh
        // The same retry as in aTagOfExploreShowsThePhotosTaggedWithIt: refresh while idle until
        // the strip shows.
        assertTrue(AppStart.idleUntil { tags.visibility == View.VISIBLE || false.also { if (refresh.state == RefreshState.None) refresh.autoRefresh() } })
        tags.findViewById<View>(R.id.tvMore)!!.performClick()
        val list = Library.open(TagsActivity::class.java)
        // The first page holds 200 tags.
        assertTrue(AppStart.idleUntil { list.tagAdapter?.itemCount == 200 })
        // Scrolling near the end first lets item() bind position 180 without laying out from the
        // top.
        list.binding.rvData.scrollToPosition(180)
        item(list.binding.rvData, 180)
        // the finger flings the list on towards its end: the drag and the fling that follows
        val down = android.os.SystemClock.uptimeMillis()
        for ((i, y) in listOf(1500f, 1300f, 1000f, 700f).withIndex()) {
            // Single-pointer events from y 1500 up to 700, 10 ms apart: a drag upwards, towards
            // the end.
            list.binding.rvData.dispatchTouchEvent(MotionEvent.obtain(down, down + 10L * i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 500f, y, 0))
        }
        // Lifting after fast moves lets the list fling on.
        list.binding.rvData.dispatchTouchEvent(MotionEvent.obtain(down, down + 40L, MotionEvent.ACTION_UP, 500f, 700f, 0))
        // takeIf passes null until the list holds at least 250 items, then the list itself.
        assertTrue(AppStart.idleUntilSteady { list.tagAdapter!!.items.takeIf { it.size >= 250 } })
        // Exactly tag1 to tag250 in order: a second page loaded twice would give 450 names and
        // fail.
        assertEquals((1..250).map { "tag$it" }, list.tagAdapter!!.items.map { (it as TagResult.TagInfo).name })
    }

    @Test
    fun anAiSearchFromExploreFindsThePhotosOfAPlace() {
        val search = aiSearchForParis()

        val ben = nas.store.items.values.single { it.name == "ben-1.jpg" }.id
        assertTrue(AppStart.idleUntil { search.idList.isNotEmpty() })
        // Only ben-1.jpg is found for "Paris".
        assertEquals(listOf(ben), search.idList.map { it.toLong() })
    }

    /** The one photo an AI search found, moved to the recycle bin from the viewer: the "no results" view shows in its place. */
    @Test
    fun theOnlyAiSearchResultRecycledFromTheViewerLeavesTheNoResultsView() {
        val search = aiSearchForParis()
        val ben = nas.store.items.values.single { it.name == "ben-1.jpg" }.id
        // Waits until the result list holds Ben's photo, so its position can be found.
        assertTrue(AppStart.idleUntil { search.adapter?.items?.any { it.photoDetail?.id == ben } == true })

        tapItem(search.binding.rvResult, search.adapter!!.items.indexOfFirst { it.photoDetail?.id == ben })
        // The viewer is looked up in the search fragment's child fragment manager, by its
        // "preview" tag.
        val viewer = { search.childFragmentManager.findFragmentByTag("preview") as? PhotoPreviewDialog }
        // The viewer must show Ben's photo before the controls are used.
        assertTrue(AppStart.idleUntil { viewer()?.currentFragment?.photoItem?.photoDetail?.id == ben })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the viewer's page settles
        // Touching the preview shows hidden controls, and the clock moves again so they finish
        // appearing.
        if (!viewer()!!.mBinding.layoutControl.isControlsShown()) {
            LaunchRun.touch(viewer()!!.currentFragment!!.previewView as View, false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // Delete, then the recycle-bin choice in the DeletePicturesDialog.
        LaunchRun.touch(viewer()!!.mBinding.layoutControl.mBinding.layoutBottom.mBinding.ngDelete, false)
        LaunchRun.touch((ShadowDialog.getLatestDialog() as DeletePicturesDialog).mBinding.tvRecyclebin, false)
        assertTrue(AppStart.idleUntil { nas.store.item(ben).deletedAt > 0 })
        // With its only result gone, the search shows its empty view.
        assertTrue(AppStart.idleUntil { search.emptyView?.isShown == true })
    }

    @Test
    fun theAlbumsSortedByNameComeInTheNasOrderOfTheirNames() {
        // Two albums with ids 100 and 101: Alps holding city.jpg and Zoo holding garden.png.
        listOf("Alps" to "city.jpg", "Zoo" to "garden.png").forEachIndexed { i, (name, photo) ->
            nas.store.albums[100L + i] = Store.Album().also {
                it.id = 100L + i
                it.name = name
                it.items.add(nas.store.items.values.single { item -> item.name == photo }.id)
            }
        }
        // Tab 2 holds the albums fragment.
        photos.tab(2)
        val albums = photos.albumsFragment!!.albumFragment
        val names = { albums.adapter?.items?.map { it.albumName }.orEmpty() }
        // By the time of their newest photo first: the Alps (2024) before the Zoo (2023).
        assertTrue(Library.pullUntil(albums) { names() == listOf("Alps", "Zoo") })

        albums.binding.layoutSort.performClick()
        // The sort dialog's rows; row 2 is taken as sorting by name.
        val rows = (ShadowDialog.getLatestDialog() as BaseSortDialog<*>).mBinding.llContent
        rows.getChildAt(2).performClick()
        // After the name sort the order is Zoo before Alps.
        assertTrue(AppStart.idleUntil { names() == listOf("Zoo", "Alps") })
        // The choice is kept in the preferences as "album_name".
        assertEquals("album_name", AlbumPrefs.getInstance().getString("album_sort_type", null))
    }

    @Test
    fun recentlyAddedShowsOnlyWhatReachedTheNasLately() {
        // Only two files are given to the server, so the recent page has at most two photos to
        // show.
        val media = tmp.newFolder("media").toPath()
        Files.copy(Path.of("stubs/nas/media/beach.jpg"), media.resolve("beach.jpg"))
        Files.copy(Path.of("stubs/nas/media/city.jpg"), media.resolve("city.jpg"))
        // city.jpg gets a modification time of 2020, while beach.jpg keeps the time of its copy.
        Files.setLastModifiedTime(media.resolve("city.jpg"), FileTime.from(Instant.parse("2020-01-01T00:00:00Z")))
        // The running server is stopped before one is started on the new folder.
        AppStart.stop(nas)
        // Signs in on the folder, then repeats start()'s route push and activity opening.
        nas = AppStart.signIn(media)
        AppStart.push("photoLibrary", null)
        photos = Library.open(PhotoActivity::class.java)

        photos.tab(1)
        photos.exploreFragment!!.binding.rlRecent.performClick()
        val recent = Library.open(RecentAddPicturesActivity::class.java)
        // The page loads when its refresh layout's auto-refresh animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Only Nomal entries are photos.
        val shown = { recent.dayItems.filter { it.itemType == ItemType.Nomal } }
        assertTrue(AppStart.idleUntil { shown().isNotEmpty() })
        // One row: the photo that reached the NAS today, not the one from 2020.
        assertEquals(1, shown().size)
    }

    @Test
    fun aRecentlyAddedPhotoLongPressedGoesToTheRecycleBinWithTheBar() {
        // Every photo is marked added now, in UTC, so all of them count as recent.
        nas.store.items.values.forEach { it.added = LocalDateTime.now(ZoneOffset.UTC) }
        photos.tab(1)
        photos.exploreFragment!!.binding.rlRecent.performClick()
        val recent = Library.open(RecentAddPicturesActivity::class.java)
        // Selects on the recent page's own gallery.
        val id = selectFirstPhoto(recent.galleryLayout!!)
        val bar = recent.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil { bar.visibility == View.VISIBLE })
        // The page's bar deletes the selection, and the dialog's recycle-bin choice sends it to
        // the bin.
        bar.findViewById<View>(R.id.ngDelete)!!.performClick()
        dialogTap(R.id.tvRecyclebin)
        assertTrue(AppStart.idleUntil { nas.store.item(id).deletedAt > 0 })
    }
}

package com.welririx.trimphotolib

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.lorviro.app.tools.LaunchRun
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.detail.SelectCoverForBabyAlbumActivity
import com.welririx.trimphotolib.module.album.detail.SelectCoverForDateAlbumActivity
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import nas.NasServer
import org.junit.After
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.FileTime
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.BaseSortDialog
import unnamed.DateAlbumDetailFragment
import unnamed.ItemType
import unnamed.NormalAlbumDetailFragment
import unnamed.PhotoDirViewFragment
import unnamed.PhotoGroupMode
import unnamed.PhotoPreviewDialog
import unnamed.PlatformRouteSettings
import unnamed.PreviewType

/** More of the photo library's jobs from the app's start: the Dart side signs in to the NAS stand-in and pushes the route. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibraryJobs3Test {
    private lateinit var nas: NasServer

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        Library.stop(nas)
    }

    /** The albums tab of a library just opened, once its first album shows. */
    private fun openFirstAlbum(): AlbumDetailActivity {
        val albums = Library.albumsTab(Library.openLibrary())
        albums.binding.rvAlbums.tap(0)
        return Library.startNext(AlbumDetailActivity::class.java)
    }

    /** A timeline album "Trip" of the NAS's photos 1 to 3, its page opened and loaded. */
    private fun openTripAlbum(): DateAlbumDetailFragment {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2,3]}""")
        val page = openFirstAlbum().dateFragment!!
        assertTrue(AppStart.idleUntil { page.photoAdapter?.items?.count { it.photoDetail != null } == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        return page
    }

    @Test
    fun aBabyAlbumOpensOnItsPhotosByDay() {
        nas.nasPost("album/create", """{"album_name":"Mia","ids":[1,2,3],"category":1,"birthday":"2019-05-01"}""")
        val page = openFirstAlbum().babyFragment!!

        AppStart.idleUntil { page.adapter?.items?.count { (it as PhotoItem).photoDetail != null } == 3 }
        assertEquals(setOf(1L, 2L, 3L), page.adapter!!.items.mapNotNull { (it as PhotoItem).photoDetail?.id }.toSet())
        assertEquals(listOf("2", "1"), listOf(page.binding.tvPhotoCount.text.toString(), page.binding.tvVideoCount.text.toString()))
    }

    /** A long-pressed photo of a baby album is selected (the title bar and the bar show it) until the ✕ ends the selection. */
    @Test
    fun aLongPressedPhotoOfABabyAlbumIsSelectedUntilTheCloseButton() {
        nas.nasPost("album/create", """{"album_name":"Mia","ids":[1,2,3],"category":1,"birthday":"2019-05-01"}""")
        val activity = openFirstAlbum()
        val page = activity.babyFragment!!
        assertTrue(AppStart.idleUntil { page.adapter?.items?.count { (it as PhotoItem).photoDetail != null } == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        val first = page.adapter!!.items.indexOfFirst { it.itemType == ItemType.Nomal }
        LaunchRun.touch(page.galleryLayout!!.recyclerView.findViewHolderForAdapterPosition(first)!!.itemView, true)
        val title = activity.binding.titleBar
        assertTrue(AppStart.idleUntil { title.getTitle().text.toString() == "1 selected" })
        assertEquals(View.VISIBLE, page.binding.layoutBottomOperation.visibility)

        LaunchRun.touch(title.getLeftButton(), false)
        assertTrue(AppStart.idleUntil { !title.selectMode && !page.adapter!!.isSelectMode })
        assertEquals(listOf(false, false), listOf(page.selectMode, activity.isFinishing))
    }

    /** A baby album's page once its three photos show, with the first photo's row. */
    private fun openBabyAlbum(): Pair<AlbumDetailActivity, Int> {
        nas.nasPost("album/create", """{"album_name":"Mia","ids":[1,2,3],"category":1,"birthday":"2019-05-01"}""")
        val activity = openFirstAlbum()
        val page = activity.babyFragment!!
        assertTrue(AppStart.idleUntil { page.adapter?.items?.count { (it as PhotoItem).photoDetail != null } == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        return activity to page.adapter!!.items.indexOfFirst { it.itemType == ItemType.Nomal }
    }

    /** The back key with a photo selected on a baby album's page ends the selection, and the page stays. */
    @Test
    fun theBackKeyEndsASelectionOnABabyAlbumsPage() {
        val (activity, first) = openBabyAlbum()
        val page = activity.babyFragment!!
        LaunchRun.touch(page.galleryLayout!!.recyclerView.findViewHolderForAdapterPosition(first)!!.itemView, true)
        val title = activity.binding.titleBar
        assertTrue(AppStart.idleUntil { title.getTitle().text.toString() == "1 selected" })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.idleUntil { !title.selectMode && !page.adapter!!.isSelectMode })
        assertEquals(listOf(false, false), listOf(page.selectMode, activity.isFinishing))
    }

    /** A finger on a photo of a baby album's page opens that photo in the viewer, as a baby album's. */
    @Test
    fun aPhotoTappedOnABabyAlbumsPageOpensInTheViewer() {
        val (activity, first) = openBabyAlbum()
        val page = activity.babyFragment!!
        LaunchRun.touch(page.galleryLayout!!.recyclerView.findViewHolderForAdapterPosition(first)!!.itemView, false)
        val viewer = { page.childFragmentManager.findFragmentByTag("preview") as? PhotoPreviewDialog }
        assertTrue(AppStart.idleUntil { viewer()?.currentFragment != null })

        val shown = viewer()!!.photos[viewer()!!.mBinding.viewPager2.currentItem]
        assertEquals((page.adapter!!.items[first] as PhotoItem).photoDetail!!.id, shown.photoDetail?.id)
        assertEquals(PreviewType.BABY_ALBUM, viewer()!!.viewModel?.previewType)
    }

    /**
     * A finger on the photo [id] in [list] opens the viewer (in [fm]); its bars shown, by a tap on the picture where
     * the viewer opened without them. The viewer.
     */
    private fun openViewer(fm: FragmentManager, list: RecyclerView, id: Long): PhotoPreviewDialog {
        val row = (list.adapter as unnamed.BaseListAdapter<*, *>).items.indexOfFirst { (it as PhotoItem).photoDetail?.id == id }
        LaunchRun.touch(list.findViewHolderForAdapterPosition(row)!!.itemView, false)
        val viewer = { fm.findFragmentByTag("preview") as? PhotoPreviewDialog }
        assertTrue(AppStart.idleUntil { viewer()?.currentFragment != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the viewer's page settles
        if (!viewer()!!.mBinding.layoutControl.isControlsShown()) {
            LaunchRun.touch(viewer()!!.currentFragment!!.previewView as View, false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        return viewer()!!
    }

    /** In the viewer opened on photo [id] over [page], a finger on Delete, then on "Move to the recycle bin"; the viewer, once the NAS has it in its recycle bin. */
    private fun recycleFromViewer(page: Fragment, list: RecyclerView, id: Long): PhotoPreviewDialog {
        val viewer = openViewer(page.childFragmentManager, list, id)
        LaunchRun.touch(viewer.mBinding.layoutControl.mBinding.layoutBottom.mBinding.ngDelete, false)
        LaunchRun.touch((ShadowDialog.getLatestDialog() as unnamed.DeletePicturesDialog).mBinding.tvRecyclebin, false)
        assertTrue(AppStart.idleUntil { nas.store.items.getValue(id).deletedAt > 0 })
        return viewer
    }

    /** A photo deleted for good from the viewer opened on the recycle bin: the NAS is asked to, the viewer and the recycle bin's page drop it. */
    @Test
    fun aPhotoDeletedForGoodFromTheViewerLeavesTheRecycleBin() {
        nas.nasPost("recycle-bin/add", """{"ids":[1,2]}""")
        val library = Library.openLibrary()
        library.tab(3)
        LaunchRun.touch(library.settingsFragment!!.binding.layoutRecyclebin, false)
        val bin = Library.open(RecyclebinActivity::class.java)
        val list = bin.findViewById<RecyclerView>(R.id.rv_month)!!
        val shown = { (list.adapter as unnamed.RecycleBinAdapter).items.mapNotNull { it.photoDetail?.id } }
        assertTrue(AppStart.idleUntil { shown().size == 2 })
        val viewer = openViewer(bin.supportFragmentManager, list, 1L)
        LaunchRun.touch(viewer.mBinding.layoutControl.mBinding.layoutBottom.mBinding.ngDeleteComplete, false)
        LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm), false)

        // the NAS deletes for good in a task (the stand-in's runs as the task panel reads it)
        assertTrue(AppStart.idleUntil { nas.store.tasks.values.any { it.type == "delete_photo" && it.total == 1 } })
        assertTrue(AppStart.idleUntil { shown() == listOf(2L) })
        assertTrue(viewer.photos.none { it.photoDetail?.id == 1L })
    }

    /** A photo recycled from the viewer leaves the viewer and the timeline it was opened from. */
    @Test
    fun aPhotoRecycledFromTheViewerLeavesTheTimeline() {
        val photos = Library.timeline(Library.openLibrary())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val viewer = recycleFromViewer(photos, photos.galleryLayout!!.recyclerView, 2L)

        assertTrue(AppStart.idleUntil { photos.galleryAdapter!!.items.none { (it as PhotoItem).photoDetail?.id == 2L } })
        assertTrue(viewer.photos.none { it.photoDetail?.id == 2L })
    }

    /** A photo recycled from the viewer opened on a baby album's page leaves the viewer, the page and its count. */
    @Test
    fun aPhotoRecycledFromTheViewerLeavesABabyAlbumsPageAndItsCount() {
        val page = openBabyAlbum().first.babyFragment!!
        val viewer = recycleFromViewer(page, page.galleryLayout!!.recyclerView, 1L)

        assertTrue(AppStart.idleUntil { page.binding.tvPhotoCount.text.toString() == "1" })
        assertTrue(page.adapter!!.items.none { (it as PhotoItem).photoDetail?.id == 1L })
        assertTrue(viewer.photos.none { it.photoDetail?.id == 1L })
    }

    /** Photos taken out of a baby album's page shown by day leave its month list too, which stays grouped by month. */
    @Test
    fun photosTakenOutOfABabyAlbumsPageByDayLeaveItsMonthList() {
        val page = openBabyAlbum().first.babyFragment!!
        val months = page.monthPhotos.filter { (it as PhotoItem).photoDetail?.id != 1L }
        kotlinx.coroutines.runBlocking { page.RemovePhotoCoroutine(listOf(1L)) }

        assertEquals(months, page.monthPhotos)
    }

    /** A baby album's ⋯ › Change cover opens the baby album's cover picker, on the album's current cover. */
    @Test
    fun changeCoverOnABabyAlbumsPageOpensTheBabyAlbumsPicker() {
        val (activity, _) = openBabyAlbum()
        AppStart.idleUntil { activity.babyFragment?.owner == true }
        LaunchRun.touch(activity.findViewById(R.id.tvMore), false)
        LaunchRun.touch((ShadowDialog.getLatestDialog() as unnamed.ModifyAlbumDialog).mBinding.llModifyCover, false)

        val asked = AppStart.nextStarted()
        assertEquals(SelectCoverForBabyAlbumActivity::class.java.name, asked.component?.className)
        assertTrue(asked.getStringExtra("cover_url")!!.startsWith(nas.baseUrl() + "/p/api/v1/stream/p/t/"))
    }

    /** The folder tab's one folder (the library's), opened on its subfolders and pictures. */
    private fun openPhotosFolder(): PhotoDirViewActivity {
        val container = Library.openLibrary().photosFragment!!
        container.binding.tabLayout.getChildAt(3).performClick()
        val folders = container.fragments[1] as PhotoDirViewFragment
        AppStart.idleUntil { folders.photoAdapter.items.isNotEmpty() }
        folders.binding.mRvList.tap(0)
        val dir = Library.startNext(PhotoDirViewActivity::class.java)
        AppStart.idleUntil { dir.dirFragment!!.photoAdapter.items.any { it.itemType == ItemType.Special } }
        return dir
    }

    /** The folder page made again as the screen turns lists its folder once: the list Android brings back, none added over it. */
    @Test
    fun aFolderPageTurnedWithTheScreenHoldsOneFolderList() {
        val dir = Library.turned(openPhotosFolder())
        shadowOf(Looper.getMainLooper()).idle()
        val lists = dir.supportFragmentManager.fragments.filterIsInstance<PhotoDirViewFragment>()
        assertEquals(1, lists.size)
        assertTrue(lists.single() === dir.dirFragment)
    }

    /** The folder page made again as the screen turns lists each of its folders and pictures once, as before the turn. */
    @Test
    fun aFolderPageTurnedWithTheScreenListsEachFolderOnce() {
        val before = openPhotosFolder()
        val listed = before.dirFragment!!.photoAdapter.items.map { it.path }
        val dir = Library.turned(before)
        AppStart.idleUntilSteady { dir.dirFragment?.photoAdapter?.items }
        assertEquals(listed, dir.dirFragment!!.photoAdapter.items.map { it.path })
    }

    @Test
    fun aFolderPictureIsMovedThroughTheFolderPage() {
        val dir = openPhotosFolder()
        val inside = dir.dirFragment!!
        val pos = inside.photoAdapter.items.indexOfFirst { it.path == "/Photos/beach.jpg" }
        val id = (inside.photoAdapter.items[pos].data as PhotoItem).photoDetail!!.id

        // a long press selects the picture; "move" hands it to the Dart page that moves it on the NAS
        inside.binding.mRvList.longTap(pos)
        val bar = dir.binding.layoutBottomOperation
        AppStart.idleUntil { bar.mSelectedItem.isNotEmpty() }
        bar.mBinding.ngMove.performClick()
        val page = AppStart.nextStarted()
        @Suppress("UNCHECKED_CAST")
        val params = page.getSerializableExtra("params") as Map<String, Any?>
        val route = PlatformRouteSettings(uuid = "move-1", name = "/editAlbumFolder")
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didShowRoute", listOf(route))
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didUpdateRouteSettings",
            listOf(route, mapOf("code" to 1, "pathTo" to "/Photos/things", "doneCount" to 1)))
        AppStart.idleUntil { bar.mSelectedItem.isEmpty() }

        assertEquals(listOf("/editAlbumFolder", "move", listOf(id)), listOf(page.getStringExtra("moduleName"), params["optType"], params["photoIds"]))
        // the page's answer: a tip that leads to the target folder, and the selection ends
        assertEquals(dir.getString(R.string.dir_view_move_success), ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tvTips)!!.text.toString())
        assertEquals(0, bar.mSelectedItem.size)
    }

    @Test
    fun aFolderSortPickedInItsSortBarReordersTheOpenPage() {
        val inside = openPhotosFolder().dirFragment!!
        // the page's clock goes on as the user's does (the pull-to-refresh that reloads the page is animated)
        val shows = { paths: List<String> ->
            AppStart.idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                inside.photoAdapter.items.filter { it.itemType == ItemType.Special }.map { it.path } == paths
            }
        }
        val sortRow = { index: Int ->
            Library.tap(inside.binding.layoutSort)
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as BaseSortDialog<*>).mBinding.llContent.getChildAt(index)
        }
        assertTrue(shows(listOf("/Photos/beach.jpg", "/Photos/city.jpg")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends

        Library.tap(sortRow(3)) // size, smallest first
        assertTrue(shows(listOf("/Photos/city.jpg", "/Photos/beach.jpg")))
        assertEquals(inside.getString(R.string.dir_view_sort_by_file_size), inside.binding.tvSortBy.text.toString())

        Thread.sleep(1000) // the sort bar takes one tap a second, by the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the reload's refresh ends
        Library.tap(sortRow(3).findViewById(R.id.sortMode)!!) // the other order
        assertTrue(shows(listOf("/Photos/beach.jpg", "/Photos/city.jpg")))
    }

    /** A touch on the timeline's list: each pointer at its (x, y). */
    private fun RecyclerView.touch(action: Int, vararg at: Pair<Float, Float>) {
        val ids = at.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = at.map { (x, y) -> MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f } }
        val action2 = if (at.size > 1 && action != MotionEvent.ACTION_MOVE) action or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT) else action
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action2, at.size, ids.toTypedArray(), coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pinchingTheDayTimelineInShowsItByMonth() {
        val photos = Library.timeline(Library.openLibrary())
        val list = photos.galleryLayout!!.recyclerView

        // two fingers 600 px apart come to 200 px apart
        list.touch(MotionEvent.ACTION_DOWN, 200f to 200f)
        list.touch(MotionEvent.ACTION_POINTER_DOWN, 200f to 200f, 800f to 200f)
        list.touch(MotionEvent.ACTION_MOVE, 300f to 200f, 700f to 200f)
        list.touch(MotionEvent.ACTION_MOVE, 400f to 200f, 600f to 200f)
        list.touch(MotionEvent.ACTION_POINTER_UP, 400f to 200f, 600f to 200f)
        AppStart.idleUntil { photos.groupMode == PhotoGroupMode.Month }

        assertEquals(PhotoGroupMode.Month, photos.groupMode)
        assertEquals(PhotoGroupMode.Month.spanCount, photos.galleryLayout!!.layoutManager!!.spanCount)
    }

    /** A timeline longer than the rows asked for around the view: looking asks the NAS for nothing more, and the rows a scroll comes to get theirs. */
    @Test
    fun aLongTimelineAsksForMoreRowsOnlyOnceAScrollBringsThemIntoView() {
        Library.stop(nas)
        val media = Files.createTempDirectory("media")
        repeat(300) { i ->
            val picture = Files.copy(Path.of("stubs/nas/media/beach.jpg"), media.resolve("p%03d.jpg".format(i)))
            Files.setLastModifiedTime(picture, FileTime.fromMillis(1_600_000_000_000L + i * 3 * 86_400_000L))
        }
        nas = AppStart.signIn(media)
        val photos = Library.timeline(Library.openLibrary())
        AppStart.idleUntil(2000) { false }
        val layout = photos.galleryLayout!!
        val asks = AtomicInteger()
        val ask = layout.requestPhotoDetailsInterface!!
        layout.requestPhotoDetailsInterface = { offset, limit, start, end, items -> asks.incrementAndGet(); ask(offset, limit, start, end, items) }
        AppStart.idleUntil(3000) { false }
        assertEquals(0, asks.get())

        val items = photos.galleryAdapter!!.items
        layout.recyclerView.smoothScrollToPosition(items.size - 1)
        assertTrue(AppStart.idleUntil { (items.last() as PhotoItem).photoDetail != null })
    }

    @Test
    fun aDragFromALongPressedPictureSelectsThePicturesItPasses() {
        val activity = Library.openLibrary()
        val photos = Library.timeline(activity)
        val list = photos.galleryLayout!!.recyclerView
        val rows = photos.galleryAdapter!!.items
        val first = rows.indexOfFirst { it.itemType == ItemType.Nomal }

        // the finger that long-pressed the first picture moves onto the last picture in view
        list.findViewHolderForAdapterPosition(first)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (last, to) = (0 until list.childCount).map { list.getChildAt(it) }
            .map { list.getChildAdapterPosition(it) to ((it.left + it.width / 2f) to (it.top + it.height / 2f)) }
            .filter { (pos, at) -> rows[pos].itemType == ItemType.Nomal && at.second < list.height }.maxBy { it.first }
        list.touch(MotionEvent.ACTION_MOVE, to.first - 5f to to.second)
        list.touch(MotionEvent.ACTION_MOVE, to)
        list.touch(MotionEvent.ACTION_UP, to)
        val bar = activity.binding.layoutBottomOperation
        AppStart.idleUntil { bar.mSelectedItem.size > 1 }

        val passed = (first..last).map { rows[it] }.filter { it.itemType == ItemType.Nomal }
        assertTrue(passed.size > 1)
        assertEquals(passed.map { it.photoDetail?.id }, bar.mSelectedItem.map { it.photoDetail?.id })
    }

    /** The texts that [view] and the views in it show. */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** A day under a month heading at the top of the timeline, with photos selected: its header (taller than the sticky one) shows its date once. */
    @Test
    fun aMonthHeadingAtTheTopOfTheSelectedTimelineShowsItsDayOnce() {
        val photos = Library.timeline(Library.openLibrary())
        val layout = photos.galleryLayout!!
        val rows = photos.galleryAdapter!!.items
        LaunchRun.touch(layout.recyclerView.findViewHolderForAdapterPosition(rows.indexOfFirst { it.itemType == ItemType.Nomal })!!.itemView, true)
        val heading = rows.indexOfFirst { it.itemType == ItemType.Header && it.bigTitle.isNotEmpty() }
        layout.layoutManager!!.scrollToPositionWithOffset(heading, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val header = layout.recyclerView.findViewHolderForAdapterPosition(heading)!!.itemView
        val day = header.findViewById<TextView>(R.id.tvDate)!!.text.toString()
        assertEquals(listOf(day), shownTexts(layout).filter { it == day })
    }

    /**
     * A long-pressed photo on an album in timeline mode is selected (the title bar and the bar show it) and a pull
     * reloads nothing while it is; adding it to an album from the bar ends the page's selection, and pulling reloads again.
     */
    @Test
    fun aLongPressedPhotoOfATimelineAlbumIsSelectedUntilTheBarAddsItToAnAlbum() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2,3]}""")
        val activity = openFirstAlbum()
        val page = activity.dateFragment!!
        AppStart.idleUntil { page.photoAdapter?.items?.count { it.photoDetail != null } == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        val rows = page.photoAdapter!!.items
        val first = rows.indexOfFirst { it.itemType == ItemType.Nomal }
        LaunchRun.touch(page.galleryLayout!!.recyclerView.findViewHolderForAdapterPosition(first)!!.itemView, true)
        val title = activity.binding.titleBar
        assertTrue(AppStart.idleUntil { title.selectMode })

        assertEquals("1 selected", title.getTitle().text.toString())
        val bar = page.binding.layoutBottomOperation
        assertEquals(listOf(rows[first].photoDetail!!.id), bar.ids)
        assertFalse(page.binding.refreshView.autoRefresh())
        val albums = bar.binding.mRvAlbum
        assertTrue(AppStart.idleUntil { albums.findViewHolderForAdapterPosition(0) != null })
        LaunchRun.touch(albums.findViewHolderForAdapterPosition(0)!!.itemView, false)
        assertTrue(AppStart.idleUntil { !page.photoAdapter!!.isSelectMode })
        assertTrue(page.binding.refreshView.autoRefresh())
    }

    /**
     * On a timeline album's page the "change the time" dialog opened three times (closed with back, then saved twice):
     * each save is followed once, by the dialog that made it.
     */
    @Test
    fun eachDateSavedFromAnAlbumsBarIsFollowedOnceByItsOwnDialog() {
        val page = openTripAlbum()
        val bar = page.binding.layoutBottomOperation
        val followed = mutableListOf<Int>()
        for ((n, save) in listOf(false, true, true).withIndex()) {
            if (!page.photoAdapter!!.isSelectMode) {
                val first = page.photoAdapter!!.items.indexOfFirst { it.itemType == ItemType.Nomal }
                LaunchRun.touch(page.galleryLayout!!.recyclerView.findViewHolderForAdapterPosition(first)!!.itemView, true)
                assertTrue(AppStart.idleUntil { page.photoAdapter!!.isSelectMode && bar.ids.isNotEmpty() })
            }
            LaunchRun.touch(bar.binding.ngPhotoTime, false)
            val dialog = ShadowDialog.getLatestDialog() as unnamed.ModifyPhotoDateEntryDialog
            val block = dialog.onDateChangedBlock
            dialog.onDateChangedBlock = { followed += n; block?.invoke() }
            // the dialog closed with back keeps the selection; a saved date ends it
            if (save) LaunchRun.touch(dialog.findViewById(R.id.confirm), false) else dialog.onBackPressed()
            if (save) assertTrue(AppStart.idleUntil { n in followed && !page.photoAdapter!!.isSelectMode })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(listOf(1, 2), followed)
    }

    /** A photo recycled from the viewer opened on a timeline album's page leaves the viewer, the page and its count. */
    @Test
    fun aPhotoRecycledFromTheViewerLeavesATimelineAlbumsPageAndItsCount() {
        val page = openTripAlbum()
        val viewer = recycleFromViewer(page, page.galleryLayout!!.recyclerView, 1L)

        assertTrue(AppStart.idleUntil { page.binding.tvPhotoCount.text.toString() == "1" })
        assertTrue(page.photoAdapter!!.items.none { it.photoDetail?.id == 1L })
        assertTrue(viewer.photos.none { it.photoDetail?.id == 1L })
    }

    /** A grid album's page (display type 0) once its three photos show. */
    private fun openGridAlbum(): NormalAlbumDetailFragment {
        nas.nasPost("album/create", """{"album_name":"Plain","ids":[1,2,3],"displayType":0}""")
        val page = openFirstAlbum().normalFragment!!
        assertTrue(AppStart.idleUntil { page.adapter?.items?.count { it.photoDetail != null } == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        return page
    }

    /** A finger on a photo of a grid album's page opens the viewer on it, and a swipe goes on in the page's order. */
    @Test
    fun aPhotoTappedOnAGridAlbumsPageOpensInTheViewerAndSwipesInThePagesOrder() {
        val page = openGridAlbum()
        val ids = page.adapter!!.items.map { it.photoDetail!!.id }
        val viewer = openViewer(page.childFragmentManager, page.binding.mRvAlbum, ids[1])
        val pager = viewer.mBinding.viewPager2
        assertEquals(listOf(ids[1], PreviewType.ALBUM), listOf(viewer.photos[pager.currentItem].photoDetail?.id, viewer.viewModel?.previewType))

        pager.setCurrentItem(pager.currentItem + 1, true)
        assertTrue(AppStart.idleUntil { viewer.photos[pager.currentItem].photoDetail?.id == ids[2] })
    }

    /** A photo recycled from the viewer opened on a grid album's page leaves the viewer, the page and its count. */
    @Test
    fun aPhotoRecycledFromTheViewerLeavesAGridAlbumsPageAndItsCount() {
        val page = openGridAlbum()
        val viewer = recycleFromViewer(page, page.binding.mRvAlbum, 1L)

        assertTrue(AppStart.idleUntil { page.binding.tvPhotoCount.text.toString() == "1" })
        assertTrue(page.adapter!!.items.none { it.photoDetail?.id == 1L })
        assertTrue(viewer.photos.none { it.photoDetail?.id == 1L })
    }

    /** The albums [names] made on the NAS of photos 1 to 3 ("Mia" a baby album, "Plain" a grid, else a timeline), as the Albums tab lists them. */
    private fun albumsOf(vararg names: String): unnamed.AlbumFragment {
        for (name in names) {
            val kind = mapOf("Mia" to ""","category":1,"birthday":"2019-05-01"""", "Plain" to ""","displayType":0""")[name] ?: ""
            nas.nasPost("album/create", """{"album_name":"$name","ids":[1,2,3]$kind}""")
        }
        return Library.albumsTab(Library.openLibrary())
    }

    /** The page of the album [name] in [albums], opened by a finger on it, once its photos show; with its list of photos. */
    private fun openAlbum(albums: unnamed.AlbumFragment, name: String): Pair<Fragment, RecyclerView> {
        albums.binding.rvAlbums.tap(albums.adapter!!.items.indexOfFirst { it.albumName == name })
        val activity = Library.startNext(AlbumDetailActivity::class.java)
        val list = { when (val f: Fragment? = activity.normalFragment ?: activity.dateFragment ?: activity.babyFragment) {
            is NormalAlbumDetailFragment -> f.binding.mRvAlbum
            is unnamed.DateAlbumDetailFragment -> f.galleryLayout?.recyclerView
            else -> (f as unnamed.BabyAlbumDetailFragment?)?.galleryLayout?.recyclerView
        } }
        assertTrue(AppStart.idleUntil { list()?.let { shownIds(it).size } == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        return (activity.normalFragment ?: activity.dateFragment ?: activity.babyFragment!!) to list()!!
    }

    private fun shownIds(list: RecyclerView) = (list.adapter as unnamed.BaseListAdapter<*, *>).items.mapNotNull { (it as PhotoItem).photoDetail?.id }

    /** The viewer opened on photo [id] in [page]'s [list] (then [shown] runs); a finger on its ⋯ opens the info panel, then on the panel's [row]. */
    private fun tapInfoRow(page: Fragment, list: RecyclerView, id: Long, row: Int, shown: () -> Unit = {}): PhotoPreviewDialog {
        val viewer = openViewer(page.childFragmentManager, list, id)
        shown()
        LaunchRun.touch(viewer.mBinding.layoutControl.moreButton, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        LaunchRun.touch((viewer.currentFragment!!.previewView as PreviewDragImageLayout).mediaInfoView!!.findViewById(row), false)
        return viewer
    }

    /**
     * The viewer's info panel › Remove from album, on a grid, a timeline and a baby album's page: Cancel sends nothing;
     * Remove takes the photo out of that album on the NAS (it stays in the library), out of the viewer with a toast,
     * and out of the album's page and its count.
     */
    @Test
    fun removeFromAlbumInTheViewerTakesThePhotoOutOfThatAlbum() {
        val albums = albumsOf("Plain", "Trip", "Mia")
        for ((album, name) in listOf("Plain", "Trip", "Mia").withIndex()) {
            ShadowToast.reset()
            val (page, list) = openAlbum(albums, name)
            val viewer = tapInfoRow(page, list, 1L, R.id.ngRemoveAlbum)
            if (album == 0) {
                val words = com.lorviro.nativevideo.PlayerSetup.shownTexts(ShadowDialog.getLatestDialog().window!!.decorView)
                assertTrue(words.toString(), "Remove from this album?" in words && "This photo will leave this album and stay in your library." in words)
                LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel), false)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertTrue(1L in nas.store.albums.getValue(1L).items)
                LaunchRun.touch((viewer.currentFragment!!.previewView as PreviewDragImageLayout).mediaInfoView!!.findViewById(R.id.ngRemoveAlbum), false)
            }
            LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm), false)

            assertTrue(AppStart.idleUntil { nas.store.albums.getValue(album + 1L).items == setOf(2L, 3L) })
            assertTrue(AppStart.idleUntil { viewer.photos.none { it.photoDetail?.id == 1L } && ShadowToast.showedToast("Removed") })
            val count = page.requireView().findViewById<TextView>(R.id.tvPhotoCount)!!
            assertTrue(name, AppStart.idleUntil { shownIds(list).toSet() == setOf(2L, 3L) && count.text.toString() == "1" })
        }
        assertEquals(0L, nas.store.items.getValue(1L).deletedAt)
    }

    /** The viewer's info panel › Set as album cover, on a grid and a baby album's page: the photo becomes that album's cover on the NAS and heads its page, with a toast. */
    @Test
    fun setAsAlbumCoverInTheViewerMakesThePhotoThatAlbumsCover() {
        val albums = albumsOf("Plain", "Mia")
        for ((album, name) in listOf("Plain", "Mia").withIndex()) {
            ShadowToast.reset()
            val (page, list) = openAlbum(albums, name)
            tapInfoRow(page, list, 1L, R.id.ngSetCover)

            assertTrue(AppStart.idleUntil { nas.store.albums.getValue(album + 1L).posterId == 1L && ShadowToast.showedToast("Cover set") })
            val cover = nas.nasGet("album/item?album_id=${album + 1}").substringAfter("\"posterImgUrl\":\"").substringBefore("\"")
            val header = page.requireView().findViewById<View>(R.id.ivAlbumCover)!!
            assertTrue(name, AppStart.idleUntil { header.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString()?.contains(nas.baseUrl() + cover) == true })
        }
    }

    /** Rotate in the viewer's info panel on a photo that another client removed from the NAS meanwhile: a toast, and the viewer stays on it. */
    @Test
    fun rotateOnAPhotoTheNasNoLongerHasShowsTheFailureAndTheViewerStays() {
        val photos = Library.timeline(Library.openLibrary())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // what the main thread throws (on a phone, the app's end)
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val thrown = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val viewer = tapInfoRow(photos, photos.galleryLayout!!.recyclerView, 1L, R.id.ngRotation) {
                nas.nasPost("recycle-bin/add", """{"ids":[1]}""")
                nas.nasPost("recycle-bin/delete", """{"ids":[1]}""")
                assertTrue(AppStart.idleUntil { nas.nasGet("task-panel/list"); 1L !in nas.store.items })
            }

            assertTrue(AppStart.idleUntil { ShadowToast.showedToast("The photo could not be rotated") })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(listOf(true, 1L), listOf(viewer.isAdded, viewer.photos[viewer.mBinding.viewPager2.currentItem].photoDetail?.id))
            assertEquals(emptyList<Throwable>(), thrown)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
    }

    /** A photo selected on a plain album's page: the title bar's ✕ ends the selection whole (title bar, bar, check boxes), the page stays. */
    @Test
    fun theCloseButtonEndsASelectionOnAnAlbumsPage() {
        nas.nasPost("album/create", """{"album_name":"Plain","ids":[1,2,3],"displayType":0}""")
        val activity = openFirstAlbum()
        val page = activity.normalFragment!!
        assertTrue(AppStart.idleUntil { page.adapter?.items?.count { it.photoDetail != null } == 3 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        val list = page.binding.mRvAlbum
        LaunchRun.touch(list.findViewHolderForAdapterPosition(0)!!.itemView, true)
        val title = activity.binding.titleBar
        assertTrue(AppStart.idleUntil { title.getTitle().text.toString() == "1 selected" })
        LaunchRun.touch(list.findViewHolderForAdapterPosition(1)!!.itemView, false) // a finger adds a photo, opens no viewer
        assertEquals(listOf("2 selected", null), listOf(title.getTitle().text.toString(), page.childFragmentManager.findFragmentByTag("preview")))

        LaunchRun.touch(title.getLeftButton(), false)
        val bar = page.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil { !title.selectMode && bar.visibility == View.GONE })
        assertEquals(listOf(false, false, false), listOf(page.selectMode, page.adapter!!.selectMode, activity.isFinishing))
        assertEquals(0, page.adapter!!.items.count { it.isSelected })
    }

    /** The album page's ⋯ menu: "Add photos" opens the add dialog (phone or NAS), "Change cover" the album's cover picker. */
    @Test
    fun theAlbumPagesMenuAddsPhotosAndChangesTheCover() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2,3]}""")
        val activity = openFirstAlbum()
        AppStart.idleUntil { activity.dateFragment?.owner == true }
        val more = activity.findViewById<View>(R.id.tvMore)
        LaunchRun.touch(more, false)
        LaunchRun.touch((ShadowDialog.getLatestDialog() as unnamed.ModifyAlbumDialog).mBinding.llAddPhoto, false)
        assertTrue(ShadowDialog.getLatestDialog() is unnamed.AddPhotoDialog)

        ShadowDialog.getLatestDialog().dismiss()
        LaunchRun.touch(more, false)
        LaunchRun.touch((ShadowDialog.getLatestDialog() as unnamed.ModifyAlbumDialog).mBinding.llModifyCover, false)
        assertEquals(SelectCoverForDateAlbumActivity::class.java.name, AppStart.nextStarted().component?.className)
    }

    /**
     * A timeline album's ⋯ › Change cover: the picker gets the album's cover as a full address, and the photo picked
     * there and confirmed becomes the album's cover on the NAS and heads the album's page.
     */
    @Test
    fun aCoverPickedFromAnAlbumsPageReachesTheNasAndHeadsThePage() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2,3]}""")
        val activity = openFirstAlbum()
        val page = activity.dateFragment!!
        AppStart.idleUntil { page.owner }
        LaunchRun.touch(activity.findViewById(R.id.tvMore), false)
        LaunchRun.touch((ShadowDialog.getLatestDialog() as unnamed.ModifyAlbumDialog).mBinding.llModifyCover, false)
        val asked = AppStart.nextStarted()
        assertTrue(asked.getStringExtra("cover_url")!!.startsWith(nas.baseUrl() + "/p/api/v1/stream/p/t/2/"))

        val picker = Library.start(SelectCoverForDateAlbumActivity::class.java, asked)
        val grid = picker.galleryLayout!!.recyclerView
        val row = { (grid.adapter as unnamed.PhotoGalleryAdapter).items.indexOfFirst { (it as PhotoItem).photoDetail?.id == 1L } }
        assertTrue(AppStart.idleUntil { row() >= 0 && grid.findViewHolderForAdapterPosition(row()) != null })
        LaunchRun.touch(grid.findViewHolderForAdapterPosition(row())!!.itemView, false)
        LaunchRun.touch(picker.binding.tvConfirm, false)
        shadowOf(activity).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertTrue(AppStart.idleUntil { nas.nasGet("album/item?album_id=1").contains("\"posterUpId\":1,") })
        val cover = nas.nasGet("album/item?album_id=1").substringAfter("\"posterImgUrl\":\"").substringBefore("\"")
        // the page's header loads the new cover (Glide keeps its request, which names the address, on the view)
        val shown = { page.binding.ivAlbumCover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString() }
        assertTrue(AppStart.idleUntil { shown()?.contains(nas.baseUrl() + cover) == true })
    }

    @Test
    fun aSubfolderIsMovedThroughTheFolderBar() {
        val dir = openPhotosFolder()
        val inside = dir.dirFragment!!
        val pos = inside.photoAdapter.items.indexOfFirst { it.path == "/Photos/things" }

        // a long press selects the subfolder; the folder bar's "move" hands it to the Dart page
        inside.binding.mRvList.longTap(pos)
        val bar = dir.binding.layoutDirBottomOperation
        AppStart.idleUntil { bar.visibility == android.view.View.VISIBLE }
        bar.findViewById<android.view.View>(R.id.ngMove)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = AppStart.nextStarted()
        @Suppress("UNCHECKED_CAST")
        val params = page.getSerializableExtra("params") as Map<String, Any?>
        val route = PlatformRouteSettings(uuid = "move-1", name = "/editAlbumFolder")
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didShowRoute", listOf(route))
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didUpdateRouteSettings", listOf(route, mapOf("code" to 1)))
        AppStart.idleUntil { !inside.isSelectMode }

        assertEquals(listOf("/editAlbumFolder", "move", listOf("things"), "/Photos"),
            listOf(page.getStringExtra("moduleName"), params["optType"], params["dirNames"], params["fromPath"]))
        assertEquals(false, inside.isSelectMode)
    }

    /** The task panel's "Clear finished" (the library's backup button): "Finished tasks cleared" only when the NAS cleared them. */
    @Test
    fun clearFinishedInTheTaskPanelSaysClearedOnlyWhenTheNasClearedThem() {
        val finishedTask = { id: Int ->
            nas.nasPost("recycle-bin/add", """{"ids":[$id]}""")
            nas.nasPost("recycle-bin/delete", """{"ids":[$id]}""")
        }
        finishedTask(1)
        Library.openLibrary().findViewById<View>(R.id.layoutBackUp)!!.performClick()
        val panel = ShadowDialog.getLatestDialog() as unnamed.AlbumTaskDialog
        // the app's toasts are its own text views
        val cleared = { shadowOf(panel.context.applicationContext as android.app.Application).shownToasts.any { (it.view as? TextView)?.text?.toString() == "Finished tasks cleared" } }
        val clear = { panel.mBinding.mRvTask.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.layoutClearDone) }
        // the panel asks the NAS for its tasks every 5 s
        val polledUntilClearShows = { AppStart.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); clear()?.visibility == View.VISIBLE } }
        assertTrue(polledUntilClearShows())
        ShadowToast.reset()
        clear()!!.performClick()
        assertTrue(AppStart.idleUntil { nas.store.tasks.isEmpty() && cleared() })

        // another finished task, then the NAS is out of reach when the user clears it
        finishedTask(2)
        assertTrue(polledUntilClearShows())
        nas.stop()
        ShadowToast.reset()
        clear()!!.performClick()
        assertFalse(AppStart.idleUntil(3_000) { cleared() })
    }
}

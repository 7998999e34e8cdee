package com.welririx.trimphotolib

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.lorviro.app.pigeon.AlbumShareCreatePigeonModel
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.module.preview.editFace.EditFaceActivity
import com.welririx.trimphotolib.module.preview.views.PreviewAlbumListLayout
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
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
import org.robolectric.shadows.ShadowToast
import unnamed.AddToAlbumDialog
import unnamed.CommonEditTextDialog
import unnamed.FlutterPageHost
import unnamed.ItemType
import unnamed.PhotoDirAdapter
import unnamed.PhotoDirViewFragment
import unnamed.PhotoPreviewDialog
import unnamed.PreviewMediaBasePage
import unnamed.SlidePreviewFragment
import com.welririx.trimphotolib.module.slide.widget.SlideImageView
import unnamed.WifiLoadStatusListener
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/** The photo library's jobs that ran short, each from the app's start against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibraryJobs4Test {
    private lateinit var nas: NasServer
    private lateinit var library: PhotoActivity

    @Before
    fun start() {
        nas = AppStart.signIn()
        library = Library.openLibrary()
    }

    @After
    fun stop() = Library.stop(nas)

    /** Lets [ms] of the clock pass on the main looper (the slideshow's interval, animations, delayed list updates). */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Long-presses the timeline's photo [first] and taps the others: the selection's bar, once it holds them all. */
    private fun select(first: Long, vararg more: Long): PhotoBottomOperationView {
        val photos = Library.timeline(library)
        val row = { id: Long -> photos.galleryLayout!!.layoutManager!!.findViewByPosition(photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == id })!! }
        row(first).performLongClick()
        more.forEach { row(it).performClick() }
        val bar = library.binding.layoutBottomOperation
        assertTrue(AppStart.idleUntil { bar.ids.size == 1 + more.size })
        return bar
    }

    @Test
    fun aSlideshowOfTwoSelectedPhotosShowsEachInTurnAndCloses() {
        val bar = select(2L, 1L)
        val order = bar.mSelectedItem.map { it.photoDetail!!.id }
        bar.mBinding.ngPlaySlide.performClick()
        assertTrue(AppStart.idleUntil { library.supportFragmentManager.fragments.any { it is SlidePreviewFragment } })
        val slides = library.supportFragmentManager.fragments.filterIsInstance<SlidePreviewFragment>().single()
        val shown = { slides.currentPage?.photo?.photoDetail?.id }

        // the selection's first photo, then each slide's interval (5 s) brings the next, and the first again
        val seen = mutableListOf<Long?>()
        repeat(3) { assertTrue(AppStart.idleUntil { pass(500); shown() != null && shown() != seen.lastOrNull() }); seen += shown() }
        assertEquals(order + order.first(), seen)

        slides.onBackPressed()
        pass(1_000)
        assertTrue(!slides.isAdded && slides.slidePlayController?.job == null)
    }

    @Test
    fun aSlideDraggedDownShrinksWithTheFinger() {
        select(2L).mBinding.ngPlaySlide.performClick()
        assertTrue(AppStart.idleUntil { library.supportFragmentManager.fragments.any { it is SlidePreviewFragment } })
        val slides = library.supportFragmentManager.fragments.filterIsInstance<SlidePreviewFragment>().single()
        assertTrue(AppStart.idleUntil { slides.currentPage?.pageView is SlideImageView })
        val slide = slides.currentPage!!.pageView as SlideImageView
        // the finger goes down on the slide and drags down, as to close the slideshow
        val down = SystemClock.uptimeMillis()
        for ((i, y) in listOf(400f, 420f, 550f, 700f).withIndex()) {
            slide.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 300f, y, 0))
        }
        assertTrue((slide.zoomView.parent as View).scaleY < 1f)
    }

    @Test
    fun aSlideshowOnWifiShowsTheOriginalWhenOriginalsOnWifiIsOn() {
        Gallery.install() // the phone on Wi-Fi
        WifiLoadStatusListener().invoke(true) // "Originals on Wi-Fi" switched on
        select(2L).mBinding.ngPlaySlide.performClick()
        assertTrue(AppStart.idleUntil { library.supportFragmentManager.fragments.any { it is SlidePreviewFragment } })
        val slides = library.supportFragmentManager.fragments.filterIsInstance<SlidePreviewFragment>().single()
        val request = { slides.currentPage?.pageView?.zoomView?.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) }
        assertTrue(AppStart.idleUntil { request() != null })

        assertEquals(nas.baseUrl() + "/p/api/v1/download/original/2",
            request().toString().substringAfter("model=").substringBefore(",").substringBefore("?"))
    }

    /** The Photos tab's folder view, once its folder (the library's) shows. */
    private fun folderTab(): PhotoDirViewFragment {
        val container = library.photosFragment!!
        container.binding.tabLayout.getChildAt(3).performClick()
        val folders = container.fragments[1] as PhotoDirViewFragment
        assertTrue(AppStart.idleUntil { folders.photoAdapter.items.isNotEmpty() })
        return folders
    }

    /** The folder page of the library's folder, once its subfolders and pictures show. */
    private fun folderPage(): PhotoDirViewActivity {
        folderTab().binding.mRvList.tap(0)
        val dir = Library.startNext(PhotoDirViewActivity::class.java)
        assertTrue(AppStart.idleUntil { dir.dirFragment!!.photoAdapter.items.any { it.itemType == ItemType.Special } })
        return dir
    }

    /** A slideshow started in the viewer on a folder page's photo goes on to the next file, which the page has not loaded yet, and shows it. */
    @Test
    fun aSlideshowFromAFolderPagesViewerShowsTheFilesThePageHasNotLoadedYet() {
        // a folder of 60 pictures: its page loads the first 50 (by name), the rest wait for a scroll
        Library.stop(nas)
        val media = Files.createTempDirectory("media")
        repeat(60) { Files.copy(Path.of("stubs/nas/media/beach.jpg"), media.resolve("p%02d.jpg".format(it))) }
        nas = AppStart.signIn(media)
        library = Library.openLibrary()
        val inside = folderPage().dirFragment!!
        val files = inside.photoAdapter.items.filter { it.itemType == ItemType.Special }.map { it.data as PhotoItem }
        assertEquals(null, files[50].photoDetail)

        inside.binding.mRvList.tap(inside.photoAdapter.items.indexOfFirst { it.data === files[49] })
        assertTrue(AppStart.idleUntil { (inside.hostRef?.get()?.currentFragment?.previewView as? PreviewDragImageLayout)?.mediaInfoView != null })
        pass(1_000)
        val page = inside.hostRef!!.get()!!.currentFragment!!.previewView as PreviewDragImageLayout
        page.swipeUpInfo()
        Library.tap(page.mediaInfoView!!.findViewById<View>(R.id.ngPlaySlide)!!)
        val activity = inside.requireActivity()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.fragments.any { it is SlidePreviewFragment } })
        val slides = activity.supportFragmentManager.fragments.filterIsInstance<SlidePreviewFragment>().single()
        // the slide's interval (5 s) brings the folder's 51st file, with its detail from the NAS
        assertTrue(AppStart.idleUntil { pass(500); slides.currentPage?.photo === files[50] })
        assertTrue(AppStart.idleUntil { pass(500); slides.currentPage?.photo?.photoDetail != null })
        assertEquals("p50.jpg", files[50].photoDetail!!.fileName)
    }

    @Test
    fun aFolderMadeOnTheFolderPageIsListedThere() {
        val dir = folderPage()
        val inside = dir.dirFragment!!

        // "add", then "new folder", named
        dir.findViewById<View>(R.id.tvAdd)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llNewDir)!!.performClick()
        val name = ShadowDialog.getLatestDialog() as CommonEditTextDialog<*>
        name.mBinding.editText.setText("Trips")
        name.mBinding.tvConfirm.performClick()

        val folderRows = { inside.photoAdapter.items.filter { it.itemType == ItemType.Nomal }.map { it.path } }
        assertTrue(AppStart.idleUntil { pass(300); "/Photos/Trips" in folderRows() })
        assertTrue(nas.nasGet("folder_view/getFolderList?folderPath=/Photos").contains("\"folderPath\":\"/Photos/Trips\""))
    }

    @Test
    fun aFolderLongPressedInThePhotosTabShowsTheSelectionInTheTitleBar() {
        folderTab().binding.mRvList.longTap(0)
        val title = library.binding.titleBar
        assertTrue(AppStart.idleUntil { title.selectMode })

        assertEquals(listOf("✕", "1 selected"), listOf(title.getLeftButton().text.toString(), title.getTitle().text.toString()))
    }

    /** Selection info turned off while the title bar shows a selection gives the bar back its title, left button and buttons. */
    @Test
    fun aSelectionTurnedOffInTheTitleBarGivesBackItsTitleAndButtons() {
        val title = library.binding.titleBar
        val before = listOf(title.getLeftButton().text.toString(), title.getTitle().text.toString(), title.getRightButtons().size.toString())
        folderTab().binding.mRvList.longTap(0)
        assertTrue(AppStart.idleUntil { title.selectMode })

        title.updateSelectInfo(com.welririx.trimphotolib.bean.SelectInfo(false, emptyList<PhotoItem>()))
        assertEquals(before, listOf(title.getLeftButton().text.toString(), title.getTitle().text.toString(), title.getRightButtons().size.toString()))
    }

    @Test
    fun theCloseButtonOnAFolderPageEndsTheFolderSelectionAndHidesTheCheckBoxes() {
        val dir = folderPage()
        val inside = dir.dirFragment!!
        val list = inside.binding.mRvList
        val folders = inside.photoAdapter.items.indices.filter { inside.photoAdapter.items[it].itemType == ItemType.Nomal }
        val checks = { folders.map { (list.findViewHolderForAdapterPosition(it) as PhotoDirAdapter.DirHolder).checkView.visibility } }
        list.longTap(folders.last())
        val bar = dir.binding.layoutDirBottomOperation
        assertTrue(AppStart.idleUntil { pass(300); bar.visibility == View.VISIBLE && checks().all { it == View.VISIBLE } })

        dir.binding.titleBar.getLeftButton().performClick()
        assertTrue(AppStart.idleUntil { pass(300); bar.visibility == View.GONE })
        assertEquals(folders.map { View.GONE }, checks())
        assertEquals("Photos", dir.binding.titleBar.getTitle().text.toString())
    }

    @Test
    fun anAlbumMadeFromASelectionIsOfferedToTheNextSelection() {
        val bar = select(2L)
        val albumRow = bar.mBinding.mRvAlbum
        albumRow.tap(albumRow.adapter!!.itemCount - 1)
        bar.editTextDialog!!.mBinding.editText.setText("Trip")
        bar.editTextDialog!!.mBinding.tvConfirm.performClick()
        assertTrue(AppStart.idleUntil { nas.store.albums.values.any { it.name == "Trip" } })
        pass(1_000)

        // the next selection's album row: the new album, then "create album"; a tap adds the photo to it
        select(3L)
        assertTrue(AppStart.idleUntil { albumRow.adapter?.itemCount == 2 })
        albumRow.tap(0)
        val trip = nas.store.albums.values.single { it.name == "Trip" }
        assertTrue(AppStart.idleUntil { 3L in trip.items })
    }

    /** The viewer opened on picture [id], by default the landscape beach picture (item 1), which leaves room above and below it. */
    private fun openViewerOn(id: Long = 1L): PhotoPreviewDialog {
        val photos = Library.timeline(library)
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == id }
        photos.galleryLayout!!.scrollToPosition(pos)
        pass(100)
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performClick()
        assertTrue(AppStart.idleUntil { (photos.previewDialogRef?.get()?.currentFragment?.previewView as? PreviewDragImageLayout)?.mediaInfoView != null })
        pass(1_000)
        return photos.previewDialogRef!!.get()!!
    }

    /** A finger on the viewer's window moving through [ys] at x 160, a frame apart. */
    private fun PhotoPreviewDialog.drag(vararg ys: Float) {
        val root = dialog!!.window!!.decorView
        val down = SystemClock.uptimeMillis()
        ys.forEachIndexed { i, y ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; ys.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, action, 160f, y, 0))
            pass(16)
        }
        pass(1_000)
    }

    @Test
    fun aDragDownFromAboveThePhotoClosesTheViewer() {
        val viewer = openViewerOn()
        // the 470 px high window shows the picture from 115 to 355 px
        viewer.drag(60f, 70f, 120f, 250f, 350f, 450f, 450f)
        assertTrue(!viewer.isAdded)
    }

    @Test
    fun theViewerStaysOpenAsThePhotoItOpenedOnIsSwipedFarBehind() {
        // the timeline's first photo; its page is dropped by the pager some photos on, while the user swipes
        val viewer = openViewerOn(2L)
        val pager = viewer.mBinding.viewPager2
        while (pager.currentItem < pager.adapter!!.itemCount - 1) {
            pager.setCurrentItem(pager.currentItem + 1, true)
            pass(1_000)
        }
        assertTrue(viewer.isAdded && viewer.dialog!!.isShowing)
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi") // the start command's screen, wider than a dialog's preferred 320 dp
    fun aPhotoOpenedAfterTheViewerWasClosedShowsAtTheScreensEdge() {
        // back closes the viewer on the timeline's first photo
        val first = openViewerOn(2L)
        val window = first.dialog!!.window!!.decorView
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        pass(1_000)
        assertTrue(!first.isAdded)

        // the next viewer, on the last photo, shows it from the screen's left edge (not 80 px on, beside a strip of the one before)
        val second = openViewerOn(7L)
        pass(1_000)
        assertTrue(second.isAdded && second.dialog!!.isShowing)
        assertEquals(0, IntArray(2).also { second.currentFragment!!.requireView().getLocationOnScreen(it) }[0])
    }

    @Test
    fun aSwipeUpFromBelowThePhotoOpensItsInfoPanel() {
        val viewer = openViewerOn()
        val page = viewer.currentFragment!!.previewView as PreviewDragImageLayout
        // from between the picture (to 355 px) and the bottom bar (from 370 px)
        viewer.drag(362f, 355f, 330f, 250f, 150f, 100f, 100f)
        assertTrue(page.draggableZoomCore!!.isInfoShown)
        assertEquals(View.VISIBLE, page.mediaInfoView!!.visibility)
    }

    @Test
    fun aTapOnThePhotoShowsOrHidesTheViewersBars() {
        val viewer = openViewerOn()
        val shown = viewer.mBinding.layoutControl.isControlsShown()
        // a finger down and up in the middle of the picture (from 115 to 355 px)
        viewer.drag(235f, 235f)
        assertEquals(!shown, viewer.mBinding.layoutControl.isControlsShown())
    }

    @Test
    fun theViewersMoreButtonOpensThePhotoInfo() {
        val viewer = openViewerOn()
        viewer.mBinding.layoutControl.moreButton.performClick()
        pass(1_000)
        assertTrue((viewer.currentFragment!!.previewView as PreviewDragImageLayout).draggableZoomCore!!.isInfoShown)
    }

    @Test
    fun theViewersPhotoShowsWithoutTheLoadingViewOverIt() {
        val page = openViewerOn().currentFragment!!
        // the picture is decoded off the main thread, in the machine's own time
        assertTrue(AppStart.idleUntil { pass(100); page.previewView!!.zoomView!!.drawable != null })
        assertEquals(MultipleStatusView.STATUS_CONTENT, page.requireView().findViewById<MultipleStatusView>(R.id.layoutStatus)!!.viewStatus)
    }

    @Test
    fun aPhotoOpenedBeforeItsDetailsCameShowsOnceTheyCome() {
        // a library of motion photos, longer than the rows the timeline asks the details of at first
        Library.stop(nas)
        val media = Files.createTempDirectory("media")
        val motion = File("stubs/nas/media/beach.jpg").readBytes() + File("stubs/nas/media/clips/clip.mp4").readBytes()
        repeat(300) { media.resolve("p%03d.jpg".format(it)).toFile().writeBytes(motion) }
        nas = AppStart.signIn(media)
        library = Library.openLibrary()
        val photos = Library.timeline(library)
        val last = photos.galleryAdapter!!.items.size - 1
        val status = { page: PreviewMediaBasePage -> page.view?.findViewById<MultipleStatusView>(R.id.layoutStatus)?.viewStatus }
        // the NAS answers late: the user opens the last photo as it scrolls into view, before its details come
        val viewer = synchronized(nas.store) {
            photos.galleryLayout!!.recyclerView.smoothScrollToPosition(last)
            pass(3_000)
            photos.galleryLayout!!.layoutManager!!.findViewByPosition(last)!!.performClick()
            pass(1_000)
            photos.previewDialogRef!!.get()!!.also { assertEquals(MultipleStatusView.STATUS_LOADING, status(it.currentFragment!!)) }
        }
        assertTrue(AppStart.idleUntil { pass(100); viewer.currentFragment!!.let { it.previewView?.zoomView?.drawable != null && status(it) == MultipleStatusView.STATUS_CONTENT } })
    }

    @Test
    fun thePhotoInfosAddToAlbumPutsThePhotoInTheAlbumPicked() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[2]}""")
        val page = openViewerOn().currentFragment!!.previewView as PreviewDragImageLayout
        page.swipeUpInfo()
        page.mediaInfoView!!.findViewById<View>(R.id.ngAddToAlbum)!!.performClick()
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog() is AddToAlbumDialog })
        val mine = (ShadowDialog.getLatestDialog() as AddToAlbumDialog).albums[0].getChildAt(0) as RecyclerView
        assertTrue(AppStart.idleUntil { pass(100); mine.adapter!!.itemCount == 1 })
        mine.tap(0)
        assertTrue(AppStart.idleUntil { 1L in nas.store.albums.values.single().items })
    }

    @Test
    fun thePhotoInfoListsThePhotosPeopleAndAlbumsAndItsEditOpensTheFaceEditor() {
        val anna = nas.store.persons.values.single { it.name == "Anna" }.items.first()
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[$anna]}""")
        val page = openViewerOn(anna).currentFragment!!.previewView as PreviewDragImageLayout
        page.swipeUpInfo()
        val info = page.mediaInfoView!!
        assertTrue(AppStart.idleUntil { info.findViewById<View>(R.id.tvEditFace) != null && info.findViewById<View>(R.id.mAlbumLayout) != null })
        assertEquals(listOf("Anna"), info.persons!!.map { it.name })
        assertEquals(listOf("Trip"), (info.findViewById<PreviewAlbumListLayout>(R.id.mAlbumLayout)!!.mAdapter!!.items).map { it.albumName })

        info.findViewById<View>(R.id.tvEditFace)!!.performClick()
        Library.open(EditFaceActivity::class.java)
    }

    /** A finger down and up on [view] in the viewer's window. */
    private fun PhotoPreviewDialog.tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dialog!!.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50L, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
    }

    @Test
    fun rotateInThePhotoInfoTurnsThePhotoInTheViewerAndOnTheTimeline() {
        val photos = Library.timeline(library)
        val viewer = openViewerOn()
        val page = viewer.currentFragment!!.previewView as PreviewDragImageLayout
        val upright = { page.zoomView.drawable?.let { it.intrinsicHeight > it.intrinsicWidth } }
        assertTrue(AppStart.idleUntil { pass(100); upright() == false })

        page.swipeUpInfo()
        val size = { page.mediaInfoView!!.findViewById<TextView>(R.id.tvMediaParams)?.text.toString().substringBefore("  ") }
        assertTrue(AppStart.idleUntil { pass(100); size() == "320 x 240" })
        viewer.tap(page.mediaInfoView!!.findViewById(R.id.ngRotation)!!)
        // the landscape beach picture shows upright, with the toast, and the open panel reads its new size
        assertTrue(AppStart.idleUntil { pass(100); upright() == true })
        assertEquals("Photo rotated", ShadowToast.getTextOfLatestToast())
        assertEquals("240 x 320", size())
        // its timeline cell loads the NAS's turned thumbnail
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == 1L }
        val cell = photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.findViewById<View>(R.id.iv_image)!!
        val turned = "/p/api/v1/stream/p/t/1/s/${nas.store.item(1L).uuid}/90,"
        assertTrue(AppStart.idleUntil { pass(100); turned in cell.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString() })
        // turned again, the open panel follows
        viewer.tap(page.mediaInfoView!!.findViewById(R.id.ngRotation)!!)
        assertTrue(AppStart.idleUntil { pass(100); size() == "320 x 240" })
    }

    @Test
    fun aShareConfirmedWhileItsPageCoversTheLibraryShowsTheNewAlbumInTheAlbumsTab() {
        val albums = Library.albumsTab(library)
        // The Dart side's share page covers the library; it makes a shared album of a photo and confirms it.
        Library.covered(library) {
            nas.store.albums[77L] = Store.Album().apply { id = 77L; name = "Trip"; items += 2L }
            DartSide.send("dev.flutter.pigeon.nas.AlbumSharePermApi.onShareConfirmCreate",
                listOf(AlbumShareCreatePigeonModel(albumName = "Trip", albumId = 77L, shared = 1L)))
            AppStart.idleUntil(2_000) { false }
        }
        assertTrue(AppStart.idleUntil { albums.adapter!!.items.any { it.albumId == 77L } })
    }

    @Test
    fun closeAndDeleteOnTheAlbumPagesShareDialogClosesItAndTheAlbumLeavesTheList() {
        nas.nasPost("album/create", """{"album_name":"Home","ids":[3]}""")
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2],"displayType":1}""")
        val albums = Library.albumsTab(library)
        // the tab may have loaded before the NAS had them: the user pulls the list
        assertTrue(Library.pullUntil(albums) { albums.adapter!!.items.size == 2 })
        val trip = albums.adapter!!.items.single { it.albumName == "Trip" }.albumId
        albums.binding.rvAlbums.tap(albums.adapter!!.items.indexOfFirst { it.albumId == trip })
        val page = Library.startNext(AlbumDetailActivity::class.java)
        assertTrue(AppStart.idleUntil { page.dateFragment?.view != null })
        Library.covered(library) {
            // the album page's share row opens the Dart share dialog over it
            page.dateFragment!!.binding.llShare.performClick()
            assertTrue(AppStart.idleUntil { page.supportFragmentManager.fragments.any { it is FlutterPageHost } })
            val share = page.supportFragmentManager.fragments.filterIsInstance<FlutterPageHost>().single()
            // the dialog closes the share and deletes the album on the NAS
            nas.store.albums.remove(trip)
            DartSide.send("dev.flutter.pigeon.nas.AlbumSharePermApi.onShareCloseAndDeleteAlbum", listOf(trip, "Deleted"))
            assertTrue(AppStart.idleUntil { pass(300); !share.isAdded })
        }
        assertTrue(AppStart.idleUntil { albums.adapter!!.items.map { it.albumName } == listOf("Home") })
    }

    @Test
    fun theSettingsTabsFolderAndAiRowsOpenTheirDartPages() {
        library.tab(3)
        val rows = library.settingsFragment!!.binding
        rows.mFolderManager.performClick()
        assertEquals("/nasPhotoManagerPage", AppStart.nextStarted().getStringExtra("moduleName"))
        rows.layoutAiSetting.performClick()
        assertEquals("/aiAlbumSetting", AppStart.nextStarted().getStringExtra("moduleName"))
    }

    /** A settings row whose text has no id dims it while the finger is down and brings it back when the touch ends. */
    @Test
    fun aSettingsRowDimsItsTextWhilePressed() {
        library.tab(3)
        val row = library.settingsFragment!!.binding.layoutCheckRepeat
        val text = row.getChildAt(0) as TextView
        val color = text.currentTextColor
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals((android.graphics.Color.alpha(color) * 0.5f).toInt(), android.graphics.Color.alpha(text.currentTextColor))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        assertEquals(color, text.currentTextColor)
    }
}

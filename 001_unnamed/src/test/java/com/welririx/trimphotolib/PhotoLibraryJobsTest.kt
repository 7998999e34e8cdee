/*
 * Drives the photo library's screens end to end under Robolectric, against a local NAS server that
 * each test signs in to. Each test opens the main photo activity and acts through real views:
 * clicks, long presses, raw touch events and dialogs. It then checks both what the screen holds
 * and what the server records, read from nas.store or its HTTP answers. Tests seed data with
 * nasPost before opening the library, so the screens' first loads already see it. Work ends on
 * other threads and on the main looper, so each step waits with AppStart.idleUntil or advances the
 * looper's clock before it asserts.
 */
package com.welririx.trimphotolib

import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.LaunchRun
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.gallerypic.SelectPhotoFromGalleryActivity
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import java.time.Duration
import com.lorviro.app.flutter.CommonFlutterActivity
import com.lorviro.app.tools.DartSide
import com.welririx.trimphotolib.bean.AlbumResult
import nas.NasServer
import org.robolectric.shadows.ShadowDialog
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.welririx.libframework.framework.ui.MultipleStatusView
import unnamed.AddPhotoDialog
import unnamed.CommonEditTextDialog
import unnamed.SlidePreviewFragment
import unnamed.PlatformRouteSettings
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ItemType
import unnamed.PhotoDirViewFragment
import unnamed.PhotoPreviewDialog
import unnamed.DeletePicturesDialog
import unnamed.PhotoGalleryAdapter
import unnamed.PhotosFragment
import unnamed.PlatformEventHandler
import unnamed.PreviewMediaBasePage
import unnamed.PreviewPageTags
import java.nio.file.Path

/** The photo library's jobs, from the app's start: the Dart side signs in to the NAS stand-in and pushes the route. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibraryJobsTest {
    private lateinit var nas: NasServer

    @Before
    fun signIn() {
        // Called with no argument here; the panorama test signs in again with its own media
        // directory.
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        // JUnit runs this after every test, failed ones included.
        Library.stop(nas)
    }

    /**
     * Casts every adapter row to PhotoItem, which throws if a row is another type, and keeps only
     * ItemType.Nomal rows, dropping rows such as ItemType.PlaceHolder; the !! fails the test if
     * the adapter is not set yet.
     */
    private fun PhotosFragment.pictures() = galleryAdapter!!.items.map { it as PhotoItem }.filter { it.itemType == ItemType.Nomal }

    @Test
    fun theTimelineIsFilledFromTheNasPictures() {
        val photos = Library.timeline(Library.openLibrary())

        // stubs/nas/media: six pictures and one clip
        assertEquals(7, photos.pictures().size)
    }

    @Test
    fun afterALogoutALoginWithANewTokenFillsTheTimelineAgainOnTheOpenMainScreen() {
        Library.timeline(Library.openLibrary())
        // Captured before the logout so the same instance can be checked after the new login,
        // showing the screen was kept rather than finished.
        val main = PlatformEventHandler.activity!!

        // The logout event carries no arguments; the next assertion requires the main screen to
        // survive it.
        AppStart.fire("nas_logout", null)
        assertFalse(main.isFinishing)
        // A NAS that takes the new token only.
        val renewed = NasServer.start(Path.of("stubs/nas/media"), 0, "renewed")
        // try/finally stops this second server even when an assertion fails, since teardown only
        // stops nas.
        try {
            // The login_token matches the token the second server was started with, and its
            // base_url points the app at that server.
            AppStart.fire("nas_login", mapOf("base_url" to renewed.baseUrl(), "login_token" to "renewed",
                "login_host" to "127.0.0.1", "connect_type" to "lan", "is_trust_host" to false, "is_ddns" to false))
            // The second server serves the same media directory, so a fresh timeline must count
            // the same 7 pictures.
            assertEquals(7, Library.timeline(Library.openLibrary()).pictures().size)
            assertFalse(main.isFinishing)
        } finally {
            renewed.stop()
        }
    }

    @Test
    fun aRefreshThatFailsKeepsTheLoadedPicturesOnScreen() {
        val photos = Library.timeline(Library.openLibrary())
        val refresh = photos.binding.layoutRefresh
        // the pull's animation runs on the clock; the first load's pull has gone back up
        val frame = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // Waits for the first load's pull to end, so the user's pull starts from rest.
        assertTrue(AppStart.idleUntil { frame(); refresh.state == RefreshState.None })
        // With the server stopped, the refresh request that follows has nothing to answer it.
        nas.stop()

        // the user pulls the timeline down while the NAS is out of reach
        assertTrue(refresh.autoRefresh())
        // Read right after autoRefresh, before any frame runs, to show the pull actually began.
        assertEquals(RefreshState.PullDownToRefresh, refresh.state)
        assertTrue(AppStart.idleUntil { frame(); refresh.state == RefreshState.None })

        // The failed refresh must leave the content status in place, with no error or empty page,
        // and the earlier rows intact.
        assertEquals(MultipleStatusView.STATUS_CONTENT, photos.binding.multiplyView.viewStatus)
        assertEquals(7, photos.pictures().size)
    }

    @Test
    fun tappingATimelinePictureOpensTheViewerOnIt() {
        val photos = Library.timeline(Library.openLibrary())
        // Skips rows without a photoDetail; if no row has one, pos is -1, findViewByPosition
        // returns null and the !! fails.
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail != null }
        val tapped = photos.galleryAdapter!!.items[pos] as PhotoItem

        // findViewByPosition only finds laid-out rows, so the picture must be within the first
        // screen of the grid.
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performClick()

        // The viewer dialog is held through a weak reference, so each poll reads it again with
        // get().
        AppStart.idleUntil { photos.previewDialogRef?.get()?.currentFragment != null }
        val viewer = photos.previewDialogRef!!.get()!!
        // Compares ids, because the viewer's item need not be the same object as the grid's row.
        assertEquals(tapped.photoDetail!!.id, viewer.currentFragment!!.photoItem.photoDetail!!.id)
    }

    @Test
    fun anAlbumCreatedFromASelectionShowsInTheAlbumsTab() {
        val activity = Library.openLibrary()
        val photos = Library.timeline(activity)
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail != null }
        // A long press enters selection mode with this picture selected.
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performLongClick()
        val bar = activity.binding.layoutBottomOperation
        // The selection has reached the bottom bar once its ids are non-empty.
        AppStart.idleUntil { bar.ids.isNotEmpty() }

        // The bar's album row ends with "create album"; it asks for the name.
        val albumRow = bar.mBinding.mRvAlbum
        // The last position of the album row is the create entry, so itemCount - 1 targets it
        // whatever the number of albums.
        albumRow.tap(albumRow.adapter!!.itemCount - 1)
        bar.editTextDialog!!.mBinding.editText.setText("Trip")
        bar.editTextDialog!!.mBinding.tvConfirm.performClick()
        // Waits on the server's own store, not the screen, so the album is known to exist before
        // the tab loads.
        assertTrue(AppStart.idleUntil { nas.store.albums.values.any { it.name == "Trip" } })

        val albums = Library.albumsTab(activity)
        // single() fails unless exactly one album is listed.
        val album = albums.adapter!!.items.single()
        // One picture was selected, so the new album must be "Trip" with a count of 1.
        assertEquals("Trip" to 1, album.albumName to album.photoCount)
    }

    @Test
    fun anAlbumOpensOnItsPhotos() {
        // a timeline album (as the app creates them) of the first two pictures
        nas.nasPost("album/create", """{"album_name":"Beach days","ids":[1,2],"displayType":1}""")
        val albums = Library.albumsTab(Library.openLibrary())
        // A tap on the first album starts AlbumDetailActivity, which startNext then builds from
        // the started intent.
        albums.binding.rvAlbums.tap(0)

        val detail = Library.startNext(AlbumDetailActivity::class.java)
        val page = detail.dateFragment!!
        // Counts only rows with a photoDetail, so date rows do not satisfy the wait before both
        // pictures arrive.
        AppStart.idleUntil { page.photoAdapter?.items?.count { (it as PhotoItem).photoDetail != null } == 2 }
        val shown = page.photoAdapter!!.items.mapNotNull { (it as PhotoItem).photoDetail?.id }
        // Compared as sets because the page's order is not what is being tested.
        assertEquals(setOf(1L, 2L), shown.toSet())
    }

    @Test
    fun theFolderTabListsTheNasFolders() {
        val activity = Library.openLibrary()
        val container = activity.photosFragment!!
        // Tab child 3 is clicked, and the folder page is then read from fragments[1]; the tab
        // index and the fragment index differ.
        container.binding.tabLayout.getChildAt(3).performClick()
        val folders = container.fragments[1] as PhotoDirViewFragment
        AppStart.idleUntil { folders.photoAdapter.items.isNotEmpty() }
        // Opens the first listed folder, "/Photos", in PhotoDirViewActivity.
        folders.binding.mRvList.tap(0)
        val dir = Library.startNext(PhotoDirViewActivity::class.java)
        val inside = dir.dirFragment!!
        // Subfolders show as ItemType.Nomal and pictures as ItemType.Special, so the wait ends
        // once a picture row has loaded.
        AppStart.idleUntil { inside.photoAdapter.items.any { it.itemType == ItemType.Special } }
        // Drops placeholder rows and pairs each row's type with its path for a single ordered
        // comparison.
        val rows = inside.photoAdapter.items.filter { it.itemType != ItemType.PlaceHolder }.map { it.itemType to it.path }

        // the library's one folder, then its subfolders and pictures, by name (the page's sort)
        assertEquals(listOf("/Photos"), folders.photoAdapter.items.map { it.path })
        assertEquals(listOf(ItemType.Nomal to "/Photos/clips", ItemType.Nomal to "/Photos/people", ItemType.Nomal to "/Photos/things",
            ItemType.Special to "/Photos/beach.jpg", ItemType.Special to "/Photos/city.jpg"), rows)
    }

    @Test
    fun thePhotoInfoShowsAndEditsTheDescription() {
        // Seeds photo 2's description before the library opens, so the info panel's first load
        // shows it.
        nas.nasPost("preview/describe", """{"id":2,"description":"sunset"}""")
        val photos = Library.timeline(Library.openLibrary())
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == 2L }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performClick()
        // The info panel's view must exist before swipeUpInfo can open it.
        AppStart.idleUntil { (photos.previewDialogRef?.get()?.currentFragment?.previewView as? PreviewDragImageLayout)?.mediaInfoView != null }
        val page = photos.previewDialogRef!!.get()!!.currentFragment!!.previewView as PreviewDragImageLayout

        // a swipe up on the picture opens its info panel
        val info = page.swipeUpInfo()
        // Captured before the edit, so the later assertion checks the seeded value, not the typed
        // one.
        val shown = info.etEditDesc.text.toString()
        // This tap puts the description field into editing.
        info.tvDescEdit.performClick()
        info.etEditDesc.setText("sunset at the pier")
        // No confirm is tapped, so the saved text can only come from the typed change once the
        // clock moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("sunset", shown)
        // Waits for the text anywhere in the answer, then the next line checks it sits in the
        // description field.
        AppStart.idleUntil { nas.nasGet("gallery/getOne?id=2").contains("sunset at the pier") }
        assertTrue(nas.nasGet("gallery/getOne?id=2").contains("\"description\":\"sunset at the pier\""))
    }

    @Test
    fun theAlbumsAddButtonOpensTheFlutterAlbumPageAndOpensTheAlbumItMade() {
        val activity = Library.openLibrary()
        // Tab 2 is the albums tab, as the title order in the nav bar test shows.
        activity.tab(2)
        activity.addPhotoButton!!.performClick()

        // nextStarted yields the intent the button started; no Flutter activity is actually run.
        val host = AppStart.nextStarted()
        assertEquals(CommonFlutterActivity::class.java.name, host.component?.className)
        // The route name and the serializable params map tell the Dart page to create an album.
        assertEquals("/conditionAlbum", host.getStringExtra("moduleName"))
        @Suppress("UNCHECKED_CAST")
        assertEquals(true, (host.getSerializableExtra("params") as Map<String, Any>)["isCreateAlbum"])

        // The Dart page creates the album, reports its route and then its result.
        nas.nasPost("album/create", """{"album_name":"Holiday","ids":[1]}""")
        // The same route object is sent in both messages, so the update matches the route that was
        // shown.
        val route = PlatformRouteSettings(uuid = "condition-1", name = "/conditionAlbum")
        // The messages arrive in this order, as the Dart side would send them, before the update
        // carries the albumId.
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didShowRoute", listOf(route))
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didUpdateRouteSettings",
            listOf(route, mapOf("albumId" to 1, "isTimelineMode" to true)))

        // The reported albumId makes the app start AlbumDetailActivity with an AlbumResult.Album
        // extra.
        val opened = AppStart.nextStarted()
        assertEquals(AlbumDetailActivity::class.java.name, opened.component?.className)
        assertEquals(1L, (opened.getSerializableExtra("album_detail") as AlbumResult.Album).albumId)
        // The albums list must reload on its own to show the album the Dart page made.
        val albums = activity.albumsFragment!!.albumFragment
        AppStart.idleUntil { albums.adapter?.items?.isNotEmpty() == true }
        assertEquals("Holiday", albums.adapter!!.items.single().albumName)
    }

    @Test
    fun anAlbumIsRenamedFromItsMenu() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1]}""")
        val albums = Library.albumsTab(Library.openLibrary())

        // a name typed, then the name emptied: the album takes the default album name
        for ((typed, name) in listOf("Seaside" to "Seaside", "" to "Untitled album")) {
            // Each pass begins with a long press on the only album row, which opens its menu as
            // albumDialog.
            albums.binding.rvAlbums.longTap(0)
            albums.albumDialog!!.mBinding.llRename.performClick()
            // Rename opens a separate dialog, found as the latest one shown.
            val nameDialog = ShadowDialog.getLatestDialog() as CommonEditTextDialog<*>
            nameDialog.mBinding.editText.setText(typed)
            nameDialog.mBinding.tvConfirm.performClick()

            // the list refreshes with the new name (a long press during a refresh is ignored)
            AppStart.idleUntil { albums.adapter?.items?.singleOrNull()?.albumName == name && albums.binding.mRefresh.state == RefreshState.None }
            assertEquals(name, albums.adapter!!.items.single().albumName)
            // The server's record must hold the same name as the screen, the default name
            // included.
            assertTrue(nas.nasGet("album/item?album_id=1").contains("\"albumName\":\"$name\""))
        }
    }

    /** Opens the library and long-presses the photo [id] on the timeline, until the selection's bar has it. */
    private fun selectOnTimeline(id: Long): PhotoActivity {
        val activity = Library.openLibrary()
        val photos = Library.timeline(activity)
        // If the id is not on the timeline, pos is -1 and the !! on the next line fails.
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == id }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performLongClick()
        val bar = activity.binding.layoutBottomOperation
        AppStart.idleUntil { bar.ids.isNotEmpty() }
        // Returns the activity so callers reach the bottom bar through its binding.
        return activity
    }

    @Test
    fun aSelectionPlaysAsASlideshow() {
        val activity = selectOnTimeline(2L)
        val bar = activity.binding.layoutBottomOperation
        // Starts a slideshow of the current selection from the bottom bar.
        bar.mBinding.ngPlaySlide.performClick()

        // The slideshow is a fragment added to the activity, not a new activity.
        AppStart.idleUntil { activity.supportFragmentManager.fragments.any { it is SlidePreviewFragment } }
        val slides = activity.supportFragmentManager.fragments.filterIsInstance<SlidePreviewFragment>().single()
        // The first page's view is built only after the fragment attaches.
        AppStart.idleUntil { slides.currentPage?.pageView != null }

        // The selection held only photo 2, so the slideshow opens on it.
        assertEquals(2L, slides.currentPage!!.photo.photoDetail!!.id)
    }

    @Test
    fun theExploreTabOpensAfterTheLibraryIsMadeAnew() {
        // The activity returned by Library.turned is the one the rest of the test drives.
        val activity = Library.turned(Library.openLibrary())
        activity.tab(1)
        // The pager's current item confirms the switch to tab 1.
        assertTrue(AppStart.idleUntil { activity.binding.mViewPager.currentItem == 1 })
        // the tab's fields are the pages shown, whose Explore page refreshes as it opens
        assertTrue(activity.exploreFragment!!.isAdded)
    }

    @Test
    fun theNavBarSwitchesTheFourTabsAndTheTitle() {
        val activity = Library.openLibrary()
        // For each tab index the test switches, waits for the pager, then reads the title bar's
        // text.
        val titles = (0..3).map { tab ->
            activity.tab(tab)
            AppStart.idleUntil { activity.binding.mViewPager.currentItem == tab }
            activity.binding.titleBar.getTitle().text.toString()
        }
        // Index 0 expects pic_lib, 1 explore, 2 album_title and 3 album_manager, in that order.
        assertEquals(listOf(R.string.pic_lib, R.string.explore, R.string.album_title, R.string.album_manager).map { activity.getString(it) }, titles)
    }

    @Test
    fun aPlainAlbumOpensOnItsGrid() {
        // a plain (not timeline) album: its page is a grid without date groups
        nas.nasPost("album/create", """{"album_name":"Plain","ids":[1,2,3],"displayType":0}""")
        val albums = Library.albumsTab(Library.openLibrary())
        albums.binding.rvAlbums.tap(0)
        val detail = Library.startNext(AlbumDetailActivity::class.java)
        val page = detail.normalFragment!!
        // This adapter holds PhotoItem rows directly, so no cast is needed.
        AppStart.idleUntil { page.adapter?.items?.count { it.photoDetail != null } == 3 }

        assertEquals(setOf(1L, 2L, 3L), page.adapter!!.items.mapNotNull { it.photoDetail?.id }.toSet())
    }

    @Test
    fun aSelectionIsAddedToAnAlbumOfTheBottomBar() {
        // The album starts with photo 1, so adding photo 2 moves its count from 1 to 2.
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1]}""")
        val activity = Library.openLibrary()
        val photos = Library.timeline(activity)
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == 2L }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performLongClick()

        // The bar's album row: the NAS's albums, then "create album".
        val albumRow = activity.binding.layoutBottomOperation.mBinding.mRvAlbum
        // Two rows means the one album plus the create entry, so row 0 is "Trip".
        AppStart.idleUntil { albumRow.adapter?.itemCount == 2 }
        albumRow.tap(0)

        // Waits for the server's count, then checks it again so a timeout fails the test.
        AppStart.idleUntil { nas.nasGet("album/item?album_id=1").contains("\"photoCount\":2") }
        assertTrue(nas.nasGet("album/item?album_id=1").contains("\"photoCount\":2"))
    }

    @Test
    fun aWidePictureOpensInThePanoramaViewer() {
        // a library of one picture twice as wide as it is high: the NAS reports it as a 360-degree panorama
        val media = java.nio.file.Files.createTempDirectory("pano")
        // Writes a 400×200 JPEG, a width-to-height ratio of exactly 2.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(400, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", media.resolve("pano.jpg").toFile())
        // Replaces the signed-in server with one serving only the new picture, and the new one
        // stays in nas for teardown.
        AppStart.stop(nas)
        nas = AppStart.signIn(media)
        val photos = Library.timeline(Library.openLibrary())
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail != null }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performClick()
        // The page's views can be looked up only once it is attached to the window.
        AppStart.idleUntil { (photos.previewDialogRef?.get()?.currentFragment?.previewView as? PreviewDragImageLayout)?.isAttachedToWindow == true }
        val page = photos.previewDialogRef!!.get()!!.currentFragment!!.previewView as PreviewDragImageLayout

        // the page covers it with "view in 360"; a tap opens the panorama viewer on the original
        val cover = page.findViewById<android.view.View>(R.id.mPanoramaCover)!!.visibility
        page.findViewById<android.view.View>(R.id.layoutPanorama)!!.performClick()
        val viewer = Library.startNext(com.welririx.trimphotolib.module.panorama.PanoramaImageActivity::class.java)

        assertEquals(android.view.View.VISIBLE, cover)
        // The query string is cut off at "?"; id 1 is the library's only picture.
        assertEquals(nas.baseUrl() + "/p/api/v1/download/original/1", viewer.intent.getStringExtra("image_url")?.substringBefore("?"))
        // The renderer's surface must be placed inside the viewer's container.
        assertTrue(viewer.panoramaRendererRef?.get()?.panoramaSurfaceView?.parent == viewer.binding.plContainer)
    }

    @Test
    fun anAlbumIsDeletedFromItsMenu() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1]}""")
        val albums = Library.albumsTab(Library.openLibrary())
        // The tab's list loads answer before the user acts (a late answer would bring the album back).
        AppStart.idleUntil(1_000) { false }

        albums.binding.rvAlbums.longTap(0)
        albums.albumDialog!!.mBinding.llDeleteAlbum.performClick()
        // Lets the confirm dialog appear before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as unnamed.CommonDialog).findViewById<android.view.View>(R.id.tvConfirm)!!.performClick()

        AppStart.idleUntil { albums.adapter?.items?.isEmpty() == true }
        assertEquals(0, albums.adapter!!.items.size)
        // The server's album list must be empty too, not just the screen's.
        assertTrue(nas.nasGet("album/list").contains("\"list\":[]"))
    }

    @Test
    fun anAlbumsCoverIsPickedFromItsPhotos() {
        // Two photos; the server picks the newer one, photo 2, as the cover.
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2],"displayType":0}""")
        // the newest photo (2) is the cover until one is picked
        val cover = nas.nasGet("album/item?album_id=1").contains("\"posterUpId\":2,")
        val activity = Library.openLibrary()
        val albums = Library.albumsTab(activity)

        albums.binding.rvAlbums.longTap(0)
        albums.albumDialog!!.mBinding.llModifyCover.performClick()
        // The menu starts the cover picker for a result; this is the intent it asked with.
        val asked = AppStart.nextStarted()
        // Library.start builds the picker from that very intent, so its extras come from the album
        // screen.
        val picker = Library.start(com.welririx.trimphotolib.module.album.detail.SelectCoverForAlbumActivity::class.java, asked)
        // Both album photos must be offered before one is picked.
        AppStart.idleUntil { picker.coverAdapter?.data?.size == 2 }
        val pick = picker.coverAdapter!!.data.indexOfFirst { (it as PhotoItem).photoDetail?.id == 1L }
        picker.binding.rvAlbum.tap(pick)
        picker.binding.tvConfirm.performClick()
        // Passes the picker's result code and intent back to the album screen as the answer to the
        // asked intent.
        shadowOf(activity).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        AppStart.idleUntil { nas.nasGet("album/item?album_id=1").contains("\"posterUpId\":1,") }
        // Checks the cover both before (2) and after (1), so a cover already at 1 cannot pass.
        assertTrue(cover && nas.nasGet("album/item?album_id=1").contains("\"posterUpId\":1,"))
    }

    @Test
    fun photosPickedFromTheLibraryAreAddedToAnAlbum() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1]}""")
        val albums = Library.albumsTab(Library.openLibrary())

        albums.binding.rvAlbums.longTap(0)
        albums.albumDialog!!.mBinding.llAddPhoto.performClick()
        (ShadowDialog.getLatestDialog() as AddPhotoDialog).mBinding.tvFromPic.performClick()
        // The "from pictures" tap starts SelectPhotoFromGalleryActivity, which Library.open
        // builds.
        val picker = Library.open(SelectPhotoFromGalleryActivity::class.java)
        // the picker lists the library: a photo that the album lacks is checked and added
        val grid = { (picker.binding.flContainer.getChildAt(0) as? GalleryLayout)?.recyclerView }
        // Yields -1 until the grid exists and lists photo 2.
        val position = { grid()?.let { list -> (list.adapter as PhotoGalleryAdapter).items.indexOfFirst { (it as PhotoItem).photoDetail?.id == 2L } } ?: -1 }
        assertTrue(AppStart.idleUntil { position() >= 0 })
        grid()!!.tap(position())
        picker.binding.tvConfirm.performClick()

        AppStart.idleUntil { nas.nasGet("album/item?album_id=1").contains("\"photoCount\":2") }
        assertTrue(nas.nasGet("album/item?album_id=1").contains("\"photoCount\":2"))
    }

    @Test
    fun aSelectionsDateIsChangedOnTheNas() {
        val activity = selectOnTimeline(2L)
        val bar = activity.binding.layoutBottomOperation

        // "change the time": pick a date, then a time of day, then confirm
        bar.mBinding.ngPhotoTime.performClick()
        // Lets the time dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val entry = ShadowDialog.getLatestDialog()
        // Opens the date picker from the entry dialog, which stays open for the final confirm.
        entry.findViewById<android.view.View>(R.id.modifyDate)!!.performClick()
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply { updateDate(2020, 0, 2) }
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).apply { updateTime(9, 30) }
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the time picker close and its value reach the entry dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // Only this confirm sends the new date and time to the server.
        entry.findViewById<android.view.View>(R.id.confirm)!!.performClick()

        // The server keeps the date as "2020:01:02 09:30:00", colon-separated with seconds added.
        AppStart.idleUntil { nas.nasGet("gallery/getOne?id=2").contains("2020:01:02 09:30:00") }
        assertTrue(nas.nasGet("gallery/getOne?id=2").contains("\"dateTime\":\"2020:01:02 09:30:00\""))
    }

    @Test
    fun theViewerLoadsThePicturesOriginal() {
        val photos = Library.timeline(Library.openLibrary())
        // Opens the viewer on photo 1, then moves one page on.
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == 1L }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performClick()
        assertTrue(AppStart.idleUntil { photos.previewDialogRef?.get()?.currentFragment != null })
        // the user swipes on from the beach to the next picture; the page the pager shows
        val viewer = photos.previewDialogRef!!.get()!!
        val pager = viewer.mBinding.viewPager2
        // Smooth-scrolls the pager to the next photo.
        pager.setCurrentItem(pager.currentItem + 1, true)
        // The photo at the pager's new position, which the page's tag is built from.
        val photo = viewer.photos[pager.currentItem]
        // A lambda, so each call looks the page up again by the tag built from the position and
        // that photo.
        val page = { viewer.childFragmentManager.findFragmentByTag(PreviewPageTags.create(pager.currentItem, photo)) as? PreviewMediaBasePage }
        // The user taps "original" on the page's preview picture, once it stays: the page loads it again as each of
        // its cache checks for the original answers from another thread, and a later one would replace the original.
        assertTrue(AppStart.idleUntilSteady {
            (page()?.previewView as? PreviewDragImageLayout)
                ?.takeIf { it.mPreViewLoadCompleted }?.zoomView?.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        })
        val origin = viewer.mBinding.layoutControl.originButton
        // The original button shows only once the preview has settled.
        assertTrue(AppStart.idleUntil { origin.visibility == android.view.View.VISIBLE })

        origin.performClick()

        // The zoom view is read after the tap, from the page as it now stands.
        val zoom = page()!!.previewView!!.zoomView!!
        // The button hides once the original is being shown.
        assertTrue(AppStart.idleUntil { origin.visibility != android.view.View.VISIBLE })
        // The view's Glide tag holds its SingleRequest; its text is cut after "model=" and before
        // the next comma and any "?" to get the loaded URL.
        assertEquals(nas.baseUrl() + "/p/api/v1/download/original/" + photo.photoDetail!!.id,
            (zoom.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as com.bumptech.glide.request.SingleRequest<*>).toString().substringAfter("model=").substringBefore(",").substringBefore("?"))
        // A drawable must be present, and the button still hidden.
        assertTrue(zoom.drawable != null && origin.visibility != android.view.View.VISIBLE)
    }

    /** A finger across the viewer's window, a frame apart: from right to left the pager goes on to the next photo, else back. */
    private fun PhotoPreviewDialog.swipe(toNext: Boolean) {
        // Events go to the dialog window's decor view, so they pass through the viewer's whole
        // touch handling.
        val root = dialog!!.window!!.decorView
        val down = SystemClock.uptimeMillis()
        // For a width of 1000 the finger runs 900, 800, 600, 450, 250, 100, 100; going back
        // mirrors it as 100 up to 900.
        val xs = listOf(0.9f, 0.8f, 0.6f, 0.45f, 0.25f, 0.1f, 0.1f).map { (if (toNext) it else 1 - it) * root.width }
        xs.forEachIndexed { i, x ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xs.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Event times step 16 ms from the press, and each event sits at half the window's
            // height.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, action, x, root.height / 2f, 0))
            // Moves the clock with each event so the speed the pager sees matches the times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        // One second lets the pager's settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * A photo recycled from the viewer after a swipe: the viewer goes on to the photo after it (not back to the one it
     * opened on), or, for the album's last, to the one before it.
     */
    @Test
    fun aPhotoRecycledFromTheViewerAfterASwipeIsFollowedByTheNextOne() {
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1,2,3]}""")
        Library.albumsTab(Library.openLibrary()).binding.rvAlbums.tap(0)
        // No displayType was given, and the album opens on its date-grouped page.
        val page = Library.startNext(AlbumDetailActivity::class.java).dateFragment!!
        assertTrue(AppStart.idleUntil { page.photoAdapter?.items?.count { it.photoDetail != null } == 3 })
        // Lets the load's refresh end before the grid is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the load's refresh ends
        // The album's ids in display order; the steps below use them by position.
        val trip = page.photoAdapter!!.items.mapNotNull { it.photoDetail?.id }
        // Looked up again each call by the "preview" tag, since the viewer instance can change.
        val viewer = { page.childFragmentManager.findFragmentByTag("preview") as? PhotoPreviewDialog }
        val shown = { viewer()?.currentFragment?.photoItem?.photoDetail?.id }
        // Opens the viewer on the album's first photo through a real touch on its row.
        LaunchRun.touch(page.galleryLayout!!.recyclerView.findViewHolderForAdapterPosition(page.photoAdapter!!.items.indexOfFirst { it.photoDetail?.id == trip[0] })!!.itemView, false)
        assertTrue(AppStart.idleUntil { shown() == trip[0] })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the viewer's page settles
        // swipes (true on, false back) to the photo [recycled], then a finger on Delete and on "Move to the recycle bin": the photo shown after it
        val recycle = { swipes: List<Boolean>, recycled: Long ->
            swipes.forEach { viewer()!!.swipe(it) }
            assertEquals(recycled, shown())
            if (!viewer()!!.mBinding.layoutControl.isControlsShown()) {
                // Tapping the picture brings the hidden controls back, so Delete can be reached.
                LaunchRun.touch(viewer()!!.currentFragment!!.previewView as android.view.View, false)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            LaunchRun.touch(viewer()!!.mBinding.layoutControl.mBinding.layoutBottom.mBinding.ngDelete, false)
            LaunchRun.touch((ShadowDialog.getLatestDialog() as DeletePicturesDialog).mBinding.tvRecyclebin, false)
            assertTrue(AppStart.idleUntil { nas.store.items.getValue(recycled).deletedAt > 0 && viewer()!!.photos.none { it.photoDetail?.id == recycled } })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shown()
        }

        // From trip[0] one swipe reaches trip[1], which is recycled; trip[2] follows, not trip[0].
        assertEquals(trip[2], recycle(listOf(true), trip[1]))
        // The album page must drop the recycled photo and keep the other two in order.
        assertTrue(AppStart.idleUntil { page.photoAdapter!!.items.mapNotNull { it.photoDetail?.id } == listOf(trip[0], trip[2]) })
        // Back to trip[0], on to trip[2], the last, and recycling it leaves trip[0], the one
        // before.
        assertEquals(trip[0], recycle(listOf(false, true), trip[2]))
    }
}

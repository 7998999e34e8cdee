package com.welririx.trimphotolib

import com.lorviro.app.tools.AppStart
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.main.PhotoActivity
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import unnamed.ItemType
import unnamed.PhotosFragment

/** The photo library's jobs, from the app's start: the Dart side signs in to the NAS stand-in and pushes the route. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibraryJobsTest {
    private lateinit var nas: NasServer
    private var library: ActivityController<PhotoActivity>? = null

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        // Its views leave the skin service's observers only when they detach.
        library?.pause()?.stop()?.destroy()
        AppStart.stop(nas)
    }

    private fun openLibrary(): PhotoActivity {
        AppStart.push("photoLibrary", null)
        library = Robolectric.buildActivity(PhotoActivity::class.java, AppStart.nextStarted()).setup()
        return library!!.get()
    }

    /** The Photos tab's timeline, once the rows of its first section have their details from the NAS. */
    private fun timeline(activity: PhotoActivity): PhotosFragment {
        val photos = activity.photosFragment!!.fragments[0] as PhotosFragment
        AppStart.idleUntil { photos.galleryAdapter?.items?.any { (it as PhotoItem).photoDetail != null } == true }
        return photos
    }

    private fun PhotosFragment.pictures() = galleryAdapter!!.items.map { it as PhotoItem }.filter { it.itemType == ItemType.Nomal }

    @Test
    fun theTimelineIsFilledFromTheNasPictures() {
        val photos = timeline(openLibrary())

        // stubs/nas/media: six pictures and one clip
        assertEquals(7, photos.pictures().size)
    }

    @Test
    fun tappingATimelinePictureOpensTheViewerOnIt() {
        val photos = timeline(openLibrary())
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail != null }
        val tapped = photos.galleryAdapter!!.items[pos] as PhotoItem

        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performClick()

        AppStart.idleUntil { photos.previewDialogRef?.get()?.currentFragment != null }
        val viewer = photos.previewDialogRef!!.get()!!
        assertEquals(tapped.photoDetail!!.id, viewer.currentFragment!!.photoItem.photoDetail!!.id)
    }

    @Test
    fun anAlbumCreatedFromASelectionShowsInTheAlbumsTab() {
        val activity = openLibrary()
        val photos = timeline(activity)
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail != null }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performLongClick()
        val bar = activity.binding.layoutBottomOperation
        AppStart.idleUntil { bar.ids.isNotEmpty() }

        // The bar's album row ends with "create album"; it asks for the name.
        val albumRow = bar.mBinding.mRvAlbum
        albumRow.layout(0, 0, 1000, 200)
        albumRow.getChildAt(albumRow.childCount - 1).performClick()
        bar.editTextDialog!!.mBinding.editText.setText("Trip")
        bar.editTextDialog!!.mBinding.tvConfirm.performClick()

        activity.binding.layoutNav.getChildAt(2).performClick()
        val albums = activity.albumsFragment!!.albumFragment
        AppStart.idleUntil { albums.adapter?.items?.isNotEmpty() == true }
        val album = albums.adapter!!.items.single()
        assertEquals("Trip" to 1, album.albumName to album.photoCount)
    }
}

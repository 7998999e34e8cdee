package com.welririx.trimphotolib

import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lorviro.app.tools.AppStart
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.TextureRenderView
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer
import com.lorviro.player.widget.view.TrimVideo
import com.welririx.trimphotolib.bean.LocationResult
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutEditLoactionOperaTypeBinding
import com.welririx.trimphotolib.databinding.LayoutMediaDetailBinding
import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import com.welririx.trimphotolib.module.preview.views.video.PreviewDragVideoLayout
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import javax.imageio.ImageIO
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ModifyTagDialog
import unnamed.PhotoPreviewDialog
import unnamed.PhotosFragment

/** The viewer's videos and motion photos, and the tag and place edits, from the app's start against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibraryJobs2Test {
    private lateinit var nas: NasServer

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        Library.stop(nas)
    }

    /** Opens the library and taps the timeline's item [id]; the viewer that opens on it. */
    private fun openViewerOn(id: Long): PhotoPreviewDialog {
        val activity = Library.openLibrary()
        val photos = activity.photosFragment!!.fragments[0] as PhotosFragment
        AppStart.idleUntil { photos.galleryAdapter?.items?.any { (it as PhotoItem).photoDetail?.id == id } == true }
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == id }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performClick()
        AppStart.idleUntil { (photos.previewDialogRef?.get()?.currentFragment?.previewView as? View)?.isAttachedToWindow == true }
        return photos.previewDialogRef!!.get()!!
    }

    private fun textureOf(view: View): TextureRenderView? =
        view as? TextureRenderView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textureOf(g.getChildAt(it)) } }

    /** Gives [video]'s texture view its surface, as the screen does; the player that then plays the clip (it is released when the clip ends). */
    private fun playerThatPlays(video: TrimVideo): Any? {
        val playing = AtomicReference<Any>()
        video.videoStateController.setStateListener(object : IVideoStateListener {
            override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
                if (state == VideoPlayState.STATE_PLAYING) playing.compareAndSet(null, video.ijkVideoView.mediaPlayer)
            }
        })
        textureOf(video)!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 180)
        AppStart.idleUntil { playing.get() != null }
        return playing.get()
    }

    @Test
    fun aVideoPlaysInTheViewer() {
        // stubs/nas/media: item 3 is clips/clip.mp4
        val page = openViewerOn(3).currentFragment!!.previewView as PreviewDragVideoLayout

        page.mBinding.tvPlay.performClick()
        AppStart.idleUntil { page.videoView?.let { textureOf(it) } != null }

        // an original-quality video plays on the media3 core
        assertTrue(playerThatPlays(page.videoView!!) is IjkExoMediaPlayer)
    }

    @Test
    fun aMotionPhotoPlaysItsClipWhileItIsHeld() {
        // a library of one motion photo: a still with the clip appended, as phones write them
        val media = Files.createTempDirectory("motion")
        val still = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        media.resolve("live.jpg").toFile().writeBytes(still + File("stubs/nas/media/clips/clip.mp4").readBytes())
        AppStart.stop(nas)
        nas = AppStart.signIn(media)
        val page = openViewerOn(1).currentFragment!!.previewView as PreviewDragMotionPhotoLayout
        // once the page is shown, its tag says what it is (the stand-in's isLive 2; 1 and 4 are iOS live photos)
        assertTrue(AppStart.idleUntil { page.getLiveTagView().visibility == View.VISIBLE })
        assertEquals("Motion photo", page.getLiveTagView().findViewWithTag<TextView>("preview_motion_photo_live_text").text.toString())

        // press and hold the still
        val down = SystemClock.uptimeMillis()
        page.zoomView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 30f, 30f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.idleUntil { page.liveVideoView?.let { textureOf(it) } != null }

        assertTrue(playerThatPlays(page.liveVideoView!!) is IjkExoMediaPlayer)
    }

    /** Opens the viewer on picture [id] and swipes its info panel up; the panel's details. */
    private fun openInfoOf(id: Long): LayoutMediaDetailBinding {
        val viewer = openViewerOn(id)
        AppStart.idleUntil { (viewer.currentFragment?.previewView as? PreviewDragImageLayout)?.mediaInfoView != null }
        val page = viewer.currentFragment!!.previewView as PreviewDragImageLayout
        return page.swipeUpInfo()
    }

    @Test
    fun aNewTagIsSavedOnTheNasAndShownInThePhotoInfo() {
        val info = openInfoOf(2)
        info.layoutTag.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ModifyTagDialog

        // type a tag the NAS does not know: the search offers to create it
        dialog.mBinding.etTags.setText("harbour")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.idleUntil { dialog.mBinding.frgInput.childCount > 0 }
        dialog.mBinding.frgInput.getChildAt(0).performClick()
        AppStart.idleUntil { dialog.mBinding.frgCurrentTags.childCount == 1 }
        dialog.mBinding.confirm.performClick()

        AppStart.idleUntil { nas.nasGet("gallery/getOne?id=2").contains("harbour") }
        assertTrue(nas.nasGet("gallery/getOne?id=2").contains("\"tagName\":\"harbour\""))
        AppStart.idleUntil { shownTags(info.tagLayout) == listOf("harbour") }
        assertEquals(listOf("harbour"), shownTags(info.tagLayout))
    }

    private fun shownTags(layout: ViewGroup) =
        (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun aPlaceFoundOnTheLocationPageIsSavedForThePhoto() {
        val info = openInfoOf(2)
        // the panel's place row opens the location page
        (info.root.findViewById<View>(R.id.mMapView)!!.parent as View).performClick()
        val page = Library.startNext(EditPhotoLocationActivity::class.java)
        val sheet = page.binding.layoutBottomOperation

        // search by place name (the sheet's menu), pick the first place found, save
        sheet.mBinding.layoutLocationSelector.performClick()
        LayoutEditLoactionOperaTypeBinding.bind(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).tvLocation.performClick()
        sheet.mBinding.mEditKeyWord.setText("paris")
        sheet.mBinding.mEditKeyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppStart.idleUntil { sheet.mAdapter.items.isNotEmpty() }
        val found = sheet.mAdapter.items.map { (it as LocationResult).mLocationTitle }
        sheet.mBinding.mRvList.apply {
            measure(exactly(1000), exactly(1000))
            layout(0, 0, 1000, 1000)
        }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        page.binding.titleBar.getRightButtons().single().performClick()

        // stubs/nas/media/places.csv: Paris is at 48.8566, 2.3522
        assertEquals(listOf("Paris"), found)
        AppStart.idleUntil { nas.nasGet("gallery/getOne?id=2").contains("48.8566") }
        val saved = nas.nasGet("gallery/getOne?id=2")
        assertTrue(saved, saved.contains("\"geoLatitude\":\"48.8566\"") && saved.contains("\"geoLongitude\":\"2.3522\""))
    }
}

package com.welririx.trimphotolib

import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.time.Duration
import javax.imageio.ImageIO
import android.view.ViewGroup
import com.lorviro.player.widget.media.TextureRenderView
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer
import android.view.View
import com.lorviro.app.tools.AppStart
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo
import java.util.concurrent.atomic.AtomicReference
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.preview.views.video.PreviewDragVideoLayout
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.PhotoPreviewDialog
import unnamed.PhotosFragment

/** The viewer's videos and motion photos, and the tag and place edits, from the app's start against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibraryJobs2Test {
    private lateinit var nas: NasServer
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        started.reversed().forEach { it.pause().stop().destroy() }
        AppStart.stop(nas)
    }

    /** Opens the library and taps the timeline's item [id]; the viewer that opens on it. */
    private fun openViewerOn(id: Long): PhotoPreviewDialog {
        AppStart.push("photoLibrary", null)
        val activity = Robolectric.buildActivity(PhotoActivity::class.java, AppStart.nextStarted()).also { started += it }.setup().get()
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

        // press and hold the still
        val down = SystemClock.uptimeMillis()
        page.zoomView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 30f, 30f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.idleUntil { page.liveVideoView?.let { textureOf(it) } != null }

        assertTrue(playerThatPlays(page.liveVideoView!!) is IjkExoMediaPlayer)
    }
}

/*
 * Tests the exo player core under Robolectric. Two tests build a TrimVideo in a bare activity,
 * choose CORE_EXO through IjkOption and set a file path. They then hand the texture render view a
 * surface and poll the view's state controller. A third test drives IjkExoMediaPlayer directly
 * with a FileMediaDataSource. The players work on their own threads, so each wait loop takes turns
 * idling the main looper and sleeping, for up to ten seconds.
 */
package com.lorviro.player.widget.media.exo

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.FileMediaDataSource
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.media.TextureRenderView
import com.lorviro.player.widget.util.PlayerCoreType
import com.lorviro.player.widget.view.TrimVideo
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IjkExoMediaPlayerTest {

    /**
     * Depth-first search of the view tree for the first TextureRenderView, or null when there is
     * none.
     */
    private fun textureRender(group: ViewGroup): TextureRenderView? {
        for (i in 0 until group.childCount) {
            val child: View = group.getChildAt(i)
            if (child is TextureRenderView) return child
            // Only a hit inside a child group ends the search; a null result lets the loop go on
            // to the next child.
            if (child is ViewGroup) textureRender(child)?.let { return it }
        }
        return null
    }

    private fun waitFor(video: TrimVideo, state: VideoPlayState) {
        // A ten-second wall-clock deadline. On timeout waitFor just returns, and the caller's
        // assertEquals then reports the state that was reached.
        val end = System.currentTimeMillis() + 10_000
        while (video.videoStateController.videoPlayState != state && System.currentTimeMillis() < end) {
            // The clock moves on so the player thread's retry delays pass.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            // The short sleep gives the player's background threads real time between looper
            // steps.
            Thread.sleep(20)
        }
    }

    /** The exo core (as the photo library's videos use it) opens the clip through media3 and plays it. */
    @Test
    fun theExoCorePlaysALocalVideo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val video = TrimVideo(activity)
        activity.setContentView(video)
        // The core is chosen before the path is set, so opening the clip uses the exo core.
        video.videoController.setIjkOption(IjkOption(playerType = PlayerCoreType.CORE_EXO))
        video.videoController.setVideoPath(File("stubs/nas/media/clips/clip.mp4").absolutePath)
        // The view is never drawn here, so the surface listener is called by hand with a 320×180
        // SurfaceTexture to let playback start.
        textureRender(video)!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 180)

        waitFor(video, VideoPlayState.STATE_PLAYING)

        assertEquals(VideoPlayState.STATE_PLAYING, video.videoStateController.videoPlayState)
        // Playing alone would not prove the core, so the view's player must also still be
        // IjkExoMediaPlayer.
        assertTrue(video.ijkVideoView.mediaPlayer is IjkExoMediaPlayer)
    }

    /** An exo failure falls back to the ijk core, which reports the error of a file that is not there. */
    @Test
    fun anExoFailureFallsBackToTheIjkCore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val video = TrimVideo(activity)
        activity.setContentView(video)
        video.videoController.setIjkOption(IjkOption(playerType = PlayerCoreType.CORE_EXO))
        // A path to a file that does not exist makes the exo core fail.
        video.videoController.setVideoPath(File("stubs/nas/media/clips/missing.mp4").absolutePath)
        textureRender(video)!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 180)

        waitFor(video, VideoPlayState.STATE_ERROR)

        assertEquals(VideoPlayState.STATE_ERROR, video.videoStateController.videoPlayState)
        // After the fallback the view's player is the ijk core's IjkMediaPlayer, and that core
        // reports the error.
        assertTrue(video.ijkVideoView.mediaPlayer is tv.danmaku.ijk.media.player.IjkMediaPlayer)
    }

    /** With the media-data-source setting the view hands the exo core the file as an IMediaDataSource; it plays it. */
    @Test
    fun theExoCoreReadsAMediaDataSource() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Built directly, with no view or surface; only preparation from the data source is
        // checked.
        val player = IjkExoMediaPlayer(activity, emptyMap(), false)
        var prepared = false
        player.setOnPreparedListener { prepared = true }
        player.setDataSource(FileMediaDataSource(File("stubs/nas/media/clips/clip.mp4")))
        player.prepareAsync()

        val end = System.currentTimeMillis() + 10_000
        while (!prepared && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // Released before the assertion, so the player is freed even when it never prepared.
        player.release()

        assertTrue(prepared)
    }
}

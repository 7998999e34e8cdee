/*
 * Plays a local clip through TrimVideo with the default IjkOption. The view becomes the activity's
 * content, the path is set, and the texture render view found in the tree is handed a surface.
 * After that, idling the main looper must bring the state controller to STATE_PLAYING. onPause
 * must then move it to STATE_PAUSED.
 */
package com.lorviro.player.widget.view

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.media.TextureRenderView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class TrimVideoTest {

    /**
     * Depth-first search for the first TextureRenderView in the tree; null when none is found.
     */
    private fun textureRender(group: ViewGroup): TextureRenderView? {
        for (i in 0 until group.childCount) {
            val child: View = group.getChildAt(i)
            if (child is TextureRenderView) return child
            if (child is ViewGroup) textureRender(child)?.let { return it }
        }
        return null
    }

    /** Opens the NAS stand-in's clip from a file, as the player screen does, and plays it to the playing state. */
    @Test
    fun aLocalVideoPlaysOnceItsSurfaceIsThere() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val video = TrimVideo(activity)
        activity.setContentView(video)
        val clip = File("stubs/nas/media/clips/clip.mp4").absolutePath
        video.videoController.setIjkOption(IjkOption())
        video.videoController.setVideoPath(clip)

        val render = textureRender(video)!!
        // The view is not drawn here, so the surface callback is called by hand with a 320×180
        // texture to start playback.
        render.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 180)
        // Runs the tasks that opening and starting the player posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(VideoPlayState.STATE_PLAYING, video.videoStateController.videoPlayState)
        assertTrue(video.isPlaying)

        video.videoController.onPause()
        // Checked with no further idling: the state must change within the onPause call itself.
        assertEquals(VideoPlayState.STATE_PAUSED, video.videoStateController.videoPlayState)
    }
}

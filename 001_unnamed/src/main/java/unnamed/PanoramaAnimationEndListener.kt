/*
 * When the animation ends, shows the panorama player view, sets playWhenReady, starts the player
 * if one exists, and hands screen orientation back to the user setting.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.pm.ActivityInfo
import android.view.View
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity

class PanoramaAnimationEndListener(
    private val activity: PanoramaVideoActivity,
): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        activity.panoramaPlayerView.visibility = View.VISIBLE
        activity.playWhenReady = true
        activity.player?.player?.play()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }
}

/*
 * Closes the panorama screen when a hide animation ends: the cover frame becomes invisible and the
 * activity finishes. Start, cancel and repeat events do nothing.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity

class PanoramaHideListener(
    private val coverFrameLayout: FrameLayout,
    private val activity: PanoramaVideoActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        coverFrameLayout.visibility = View.INVISIBLE
        activity.finish()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

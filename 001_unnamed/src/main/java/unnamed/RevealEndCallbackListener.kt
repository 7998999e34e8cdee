/*
 * Runs the reveal view's onRevealEnd callback when the animation ends, and skips it when the
 * callback is null.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.welririx.trimphotolib.module.panorama.CircularRevealView

class RevealEndCallbackListener(private val view: CircularRevealView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.onRevealEnd?.invoke()
    }
}

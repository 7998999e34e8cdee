/*
 * Each animation frame copies the animator's current Float value into the view's radius and calls
 * invalidate so the view redraws at the new size.
 */
package unnamed

import android.animation.ValueAnimator
import com.welririx.trimphotolib.module.panorama.CircularRevealView

class CircularRevealUpdateListener(
    private val view: CircularRevealView
): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        view.radius = animatedValue
        view.invalidate()
    }
}

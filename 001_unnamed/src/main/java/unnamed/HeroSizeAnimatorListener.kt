/*
 * On each animation frame, resizes the target view to a square whose side is the animator's
 * current Int value.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView

class HeroSizeAnimatorListener(private val heroView: ReleaseSpaceHeroAnimationView, private val targetView: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val intValue = animator.animatedValue as Int
        targetView.layoutParams.apply {
            width = intValue

            height = intValue
            // Reassigning layoutParams makes the view request a new layout. Changing the fields
            // alone would not apply the new size.
            targetView.layoutParams = this
        }

    }
}

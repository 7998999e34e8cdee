/*
 * Keeps a view opaque until the animated value passes threshold, then fades it out linearly.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View

class FadeUpdateListener(
    val view: View,
    val threshold: Float,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // Example: threshold 0.5 and value 0.75 give mapped 0.5, so alpha 0.5.
        val mapped = if (value <= threshold) 0f
        else ((value - threshold) / (1f - threshold)).coerceIn(0f, 1f)
        view.alpha = 1f - mapped
    }
}

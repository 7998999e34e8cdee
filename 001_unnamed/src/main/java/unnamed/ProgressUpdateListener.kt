/*
 * Copies each frame's animated value into the bar's progress; the animator must produce Int
 * values.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.ProgressBar

class ProgressUpdateListener(val progressBar: ProgressBar) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        progressBar.progress = animation.animatedValue as Int
    }
}

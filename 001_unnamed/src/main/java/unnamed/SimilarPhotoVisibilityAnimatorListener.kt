/*
 * Animator listener that sets the operation view to GONE when an animation ends, but only when
 * visible is false. Start, cancel and repeat do nothing, and a showing animation never changes
 * visibility.
 */
package unnamed

import android.animation.Animator
import android.view.View
import com.welririx.trimphotolib.module.checkrepeat.views.SimilarPhotoOperationView

internal class SimilarPhotoVisibilityAnimatorListener(
    val view: SimilarPhotoOperationView,
    val visible: Boolean,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        if (!visible) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit
}

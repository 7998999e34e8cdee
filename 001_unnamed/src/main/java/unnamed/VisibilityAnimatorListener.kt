package unnamed

import android.animation.Animator
import android.view.View
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class VisibilityAnimatorListener(
    private val view: PhotoBottomOperationView,
    private val visible: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * The view goes GONE only after a hide animation ends, unless it was shown again meanwhile; a
     * show leaves visibility unchanged.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (!visible && view.hiding) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

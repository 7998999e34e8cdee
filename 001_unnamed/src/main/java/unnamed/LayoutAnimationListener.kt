package unnamed

import android.animation.ValueAnimator
import com.welririx.trimphotolib.module.location.views.EditLocationNearByListLayout

/**
 * Grows the location sheet to its new expanded height: each frame sets the sheet's height to the
 * animated fraction (0.8 to 1.0) of the behaviour's max height. Without a max height nothing changes.
 */
class LayoutAnimationListener(private val layout: EditLocationNearByListLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val maxHeight = layout.mBehavior?.maxHeight ?: return
        if (maxHeight <= 0) return
        val params = layout.layoutParams ?: return
        params.height = (maxHeight * (animation.animatedValue as Float)).toInt()
        layout.layoutParams = params
    }
}

package unnamed

import android.animation.ValueAnimator
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore

/**
 * Moves a preview page from its thumbnail rect to its shown place as the enter animation runs
 * from 0 to 1: at 0 the view sits on the thumbnail rect, at 1 it is moved by the given deltas
 * (the same end state the layout sets directly when it does not animate).
 */
class EnterAnimatorUpdateListener(
    private val core: DraggableZoomCore,
    private val deltaX: Float,
    private val deltaY: Float,
    private val deltaWidth: Int,
    private val deltaHeight: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val params = core.draggableParams
        core.translationX = params.viewLeft - deltaX * fraction
        core.translationY = params.viewTop - deltaY * fraction
        core.viewWidth = params.viewWidth + (deltaWidth * fraction).toInt()
        core.viewHeight = params.viewHeight + (deltaHeight * fraction).toInt()
        core.alpha = 255
        core.applyLayoutParams()
    }
}

/*
 * Drives a zoom-drag animation frame by frame. Each update moves and resizes the view from the
 * start values in draggableParams by the animated fraction times the given deltas, then applies
 * the layout and reports the new alpha to the zoom callback.
 */
package unnamed

import android.animation.ValueAnimator
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore
import kotlin.math.sqrt

class DraggableAnimatorListener(@field:JvmField val view: DraggableZoomCore, @field:JvmField val deltaX: Float, @field:JvmField val deltaY: Float, @field:JvmField val widthDelta: Float, @field:JvmField val heightDelta: Float, @field:JvmField val maxRadius: Int) : ValueAnimator.AnimatorUpdateListener {
    public override fun onAnimationUpdate(animator: ValueAnimator) {
        val it: Float = animator.animatedValue as Float
        val params: DraggableParamsInfo = view.draggableParams
        view.translationX = params.viewLeft + (this.deltaX * it)
        view.translationY = params.viewTop + (this.deltaY * it)
        view.viewWidth = params.viewWidth + (this.widthDelta * it).toInt()
        view.viewHeight = params.viewHeight + (this.heightDelta * it).toInt()
        // Alpha grows with the square root of the fraction, so it rises fastest early: at 0.25 it
        // is already half of maxRadius, truncated to an Int.
        view.alpha = (this.maxRadius * sqrt(it)).toInt()
        view.applyLayoutParams()
        (view.callback as DraggableZoomCore.ZoomCallback).onAlphaChanged(view.alpha)
    }
}

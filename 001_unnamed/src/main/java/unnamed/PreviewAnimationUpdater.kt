/*
 * Drives a DraggableZoomCore view from an animator's fraction, setting translation, scale and
 * alpha as base plus delta times the fraction on each frame.
 */
package unnamed

import android.animation.ValueAnimator
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore

/**
 * Update action for preview animation
 */
class PreviewAnimationUpdater(
    private val view: DraggableZoomCore,
    private val startX: Float,
    private val scaleStart: Float,
    private val startY: Float,
    private val scaleEndY: Float,
    private val startYOffset: Float,
    private val endX: Float,
    private val endY: Float,
    private val endXOffset: Float,
    private val startAlpha: Int,
    private val alphaDelta: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val it = animation.animatedValue as Float
        view.translationY = this.startX + (this.scaleStart * it)
        view.translationX = this.startY + (this.scaleEndY * it)
        view.scaleY = this.startYOffset + (this.endX * it)
        view.scaleX = this.endY + (this.endXOffset * it)
        // The product is truncated before the base is added, e.g. base 0, delta 255, fraction 0.5
        // gives 127.
        view.alpha = (this.alphaDelta * it).toInt() + this.startAlpha
        view.showPreviewAfterDrag()
    }
}

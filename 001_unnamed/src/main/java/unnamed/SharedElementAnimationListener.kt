/*
 * Moves a view from its start offset and scale toward zero offset and full scale as the animated
 * value goes from 0 to 1. It also eases the layout ratio toward 1 and reports each step through
 * onTransform.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout

/**
 * 过渡动画监听器。
 */
class SharedElementAnimationListener(
    private val target: View,
    private val startX: Float,
    private val startY: Float,
    private val targetScale: Float,
    private val layout: SharedElementPreviewLayout,
    private val targetRatio: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        val remaining = 1f - value

        target.translationX = startX * remaining
        target.translationY = startY * remaining

        // This is a linear blend: value 0 gives targetScale and value 1 gives 1, so targetScale
        // 0.5 at value 0.5 gives 0.75.
        val scale = (1f - targetScale) * value + targetScale
        target.scaleX = scale
        target.scaleY = scale

        layout.currentRatio = (1f - targetRatio) * value + targetRatio
        layout.refresh()

        layout.onTransform?.invoke(SharedElementPreviewLayout.Transform(
            translateX = target.translationX,
            translateY = target.translationY,
            scale = scale,
            ratio = layout.currentRatio
        ))
    }
}

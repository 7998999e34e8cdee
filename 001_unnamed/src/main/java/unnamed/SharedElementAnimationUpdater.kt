/*
 * Updates a shared element transition on each animation frame. The container's size and margins
 * come from interpolated bounds, and the image view is sized to fill the container.
 * applyImageBounds then fits the image using a second interpolated rect. The image can also fade
 * out, and the layout's scale progress is updated each frame.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout
import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout.Companion.lerp
import unnamed.BackupCompletionFlow.Companion.lerpRect

class SharedElementAnimationUpdater(
    val startBounds: SharedElementBounds,
    val endBounds: SharedElementBounds,
    val views: SharedElementPreviewLayout.PreviewViews,
    val layout: SharedElementPreviewLayout,
    val fadeOut: Boolean,
    val startScale: Float,
    val endScale: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // The cast requires the animator to produce Float values; any other type throws here.
        val p = it.animatedValue as Float
        val consumerBounds = lerpRect(startBounds, endBounds, p)
        val container = views.container
        val containerParams = container.layoutParams as ViewGroup.MarginLayoutParams
        containerParams.width = consumerBounds.width.toInt()
        containerParams.height = consumerBounds.height.toInt()
        containerParams.leftMargin = consumerBounds.left.toInt()
        containerParams.topMargin = consumerBounds.top.toInt()
        // Reassigning layoutParams keeps the next layout pass consistent, while the direct layout
        // call places the view for this frame; float bounds are truncated by toInt.
        container.layoutParams = containerParams
        container.layout(
            containerParams.leftMargin,
            containerParams.topMargin,
            (consumerBounds.left + consumerBounds.width).toInt(),
            (consumerBounds.top + consumerBounds.height).toInt()
        )
        val content = views.imageView
        val startRect = lerpRect(views.imageStartBounds, views.imageEndBounds, p)
        val contentParams = content.layoutParams as ViewGroup.MarginLayoutParams
        // The image view takes the container's full size at offset 0, 0, and applyImageBounds then
        // sets its content from startRect and consumerBounds.
        contentParams.width = consumerBounds.width.toInt()
        contentParams.height = consumerBounds.height.toInt()
        contentParams.leftMargin = 0
        contentParams.topMargin = 0
        content.layoutParams = contentParams
        content.layout(
            contentParams.leftMargin,
            contentParams.topMargin,
            contentParams.leftMargin + contentParams.width,
            contentParams.topMargin + contentParams.height
        )
        SharedElementPreviewLayout.applyImageBounds(content, startRect, consumerBounds)
        if (fadeOut) {
            // Alpha falls linearly with p, so p 0.25 gives 0.75 and p 1 gives 0.
            content.alpha = 1 - p
        }
        // dragProgress is computed by lerp from endScale, startScale, p and startScale, and
        // applyScale then applies it to the layout.
        layout.dragProgress = lerp(endScale, startScale, p, startScale)
        layout.applyScale()
    }
}

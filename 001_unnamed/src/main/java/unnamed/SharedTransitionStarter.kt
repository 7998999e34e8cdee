/*
 * Runs the preview's opening shared-element transition at most once per fragment. When the preview
 * layout is IDLE and a source view exists, it measures the source and target rectangles and picks
 * a width-to-height scale. It then fits that scale centered inside the target rectangle and
 * animates an overlay from the source rectangle to the fitted one, marking the layout ANIMATING.
 * Without a source view, it moves straight to the thumbnail-holding state and then either finishes
 * the hold or schedules it after 2 s. State is shared through the fragment's selectionInitialized
 * and transitionView and through the preview layout's state, transition id, animator and hold
 * callback.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout
import com.welririx.trimzoomimage.view.GlideZoomImageView

internal class SharedTransitionStarter(
    private val fragment: PicturePreviewFragment,
) : Runnable {
    override fun run() {
        val layout = fragment
        // The flag is set before any work is done, so later runs of this Runnable return
        // immediately.
        if (layout.selectionInitialized) return
        layout.selectionInitialized = true
        val pictureInfo = layout.getPictureAt(layout.targetIndex)
        val previewRoot = fragment.binding.sharedPreviewRoot
        val sourceView = layout.transitionView
        val targetView = layout.getCurrentImageView()
        val targetImageUrl = pictureInfo?.path
        // In any state other than IDLE nothing is animated, but transitionView is still cleared at
        // the end.
        if (previewRoot.state == SharedElementPreviewLayout.State.IDLE) {
            if (sourceView != null) {
                // A zoom image view uses its image content bounds, falling back to its view
                // bounds. Any other source uses its parent's bounds when the parent is a View, and
                // otherwise its own bounds.
                val sourceBounds =
                    if (sourceView is GlideZoomImageView) {
                        previewRoot.imageContentBounds(sourceView) ?: previewRoot.viewBounds(sourceView)
                    } else {
                        (sourceView.parent as? View)
                            ?.let { previewRoot.viewBounds(it) }
                            ?: previewRoot.viewBounds(sourceView)
                    }
                previewRoot.overlayImage = targetView
                previewRoot.sourceView = sourceView
                // The original source view is hidden while the overlay stands in for it.
                sourceView.alpha = 0f
                // Without a current image view, the whole content bounds serve as the target.
                val targetBounds =
                    targetView?.let { previewRoot.viewBounds(it) }
                        ?: previewRoot.contentBounds()
                val sourceScale = previewRoot.scaleOf(sourceView)
                // A target scale is only taken from a view whose drawable has a positive intrinsic
                // width and height; otherwise it stays null.
                val targetScale =
                    targetView
                        ?.takeIf { view ->
                            val drawable = view.drawable
                            drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0
                        }
                        ?.let { previewRoot.scaleOf(it) }
                // The ratio comes from the source bounds, then from the target bounds, and
                // defaults to 1.
                val targetRatio =
                    SharedElementPreviewLayout.aspectRatioOf(sourceBounds)
                        ?: SharedElementPreviewLayout.aspectRatioOf(targetBounds)
                        ?: 1f
                // The first positive value wins: target scale, then source scale, then the ratio,
                // then 1.
                val scale =
                    when {
                        targetScale != null && targetScale > 0f -> targetScale
                        sourceScale != null && sourceScale > 0f -> sourceScale
                        targetRatio > 0f -> targetRatio
                        else -> 1f
                    }
                // Fit the scale's aspect ratio centered inside the target bounds
                val revealSourceBounds =
                    if (scale <= 0f || targetBounds.width <= 0f || targetBounds.height <= 0f) {
                        targetBounds
                    } else {
                        val containerWidth = targetBounds.width
                        val containerHeight = targetBounds.height
                        val fittedWidth: Float
                        val fittedHeight: Float
                        // The scale is treated as width over height. For a 1000x2000 target (ratio
                        // 0.5), scale 1.5 gives width 1000 and height of about 666.7, with a top
                        // offset of about 666.7. Scale 0.25 gives height 2000 and width 500, with
                        // a left offset of 250.
                        if (scale >= containerWidth / containerHeight) {
                            fittedHeight = containerWidth / scale
                            fittedWidth = containerWidth
                        } else {
                            fittedWidth = containerHeight * scale
                            fittedHeight = containerHeight
                        }
                        SharedElementBounds(
                            (containerWidth - fittedWidth) / 2f + targetBounds.left,
                            (containerHeight - fittedHeight) / 2f + targetBounds.top,
                            fittedWidth,
                            fittedHeight,
                        )
                    }
                val transition =
                    previewRoot.createTransition(
                        sourceView,
                        targetView,
                        sourceBounds,
                        revealSourceBounds,
                        targetImageUrl,
                        scale,
                    )
                // The transition id and the ANIMATING state are recorded, and the grid is hidden,
                // before the animator starts.
                previewRoot.transitionId = transition.id
                previewRoot.state = SharedElementPreviewLayout.State.ANIMATING
                previewRoot.gridView?.alpha = 0f
                // Progress runs from 0 to 1 between the source rectangle and the fitted rectangle,
                // and onAnimationFinished is called at the end.
                previewRoot.runningAnimator =
                    previewRoot.animateTransition(
                        transition,
                        sourceBounds,
                        revealSourceBounds,
                        0f,
                        1f,
                        false,
                    ) { previewRoot.onAnimationFinished() }
            } else {
                // With no source view, progress jumps to 1, the views are reset, and the layout
                // enters HOLDING_THUMBNAIL.
                previewRoot.dragProgress = 1f
                previewRoot.resetViews()
                previewRoot.state = SharedElementPreviewLayout.State.HOLDING_THUMBNAIL
                if (previewRoot.holdPending) {
                    previewRoot.finishHold()
                } else {
                    val hold = previewRoot.holdRunnable
                    // Any earlier post of the hold runnable is removed first, so only one delayed
                    // hold is queued.
                    previewRoot.removeCallbacks(hold)
                    previewRoot.postDelayed(hold, 2_000L)
                }
            }
        }
        // Every run that gets past the once-only guard clears the transition view, including runs
        // that animated nothing.
        layout.transitionView = null
    }
}

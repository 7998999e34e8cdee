/*
 * Drives a photo preview page's drag gestures. An upward pull slides an info panel into view by
 * scrolling the drag layout, and a downward drag shrinks, moves and fades the photo toward
 * dismissal. Touch input passes through shouldIntercept and then onTouchEvent, which chooses per
 * gesture between panel scrolling and zoom dragging using the isDragging, isDismissDragging,
 * isInfoScrolling and isInfoShown flags. The geometry fields are shared state: drags and animators
 * write them, and applyLayoutParams or showPreviewAfterDrag copy them onto the FrameLayout that
 * holds realView. On release the code snaps back to center, shrinks the photo into the thumbnail
 * rectangle from draggableParams, or animates the panel fully open or closed, and it reports
 * progress and results through ZoomCallback.
 */
package com.welririx.trimphotolib.module.preview.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.views.BaseFvmLifeCycleFrameLayout
import com.lorviro.player.widget.enums.VideoPlayState
import kotlin.math.abs
import unnamed.DensityUtils
import unnamed.PreviewPageView
import unnamed.SlidePageView

class DraggableZoomCore {

    /**
     * Thumbnail rectangle (viewLeft, viewTop, viewWidth, viewHeight) plus the width-to-height
     * ratio scaledViewWhRadio; the layout and reset methods read them only after isValid() returns
     * true.
     */
    val draggableParams: DraggableParamsInfo
    /**
     * Its parent must be a FrameLayout, because several methods cast realView.parent; that parent,
     * not realView itself, is what gets resized, translated, scaled and faded.
     */
    val realView: ImageView
    private val previewLayout: BaseFvmLifeCycleFrameLayout<*>
    private val context: Context
    /**
     * Null when the page is neither a PreviewPageView nor a SlidePageView; then scrolling changes
     * nothing on screen, and shouldIntercept never intercepts a downward move while the panel is
     * shown.
     */
    private val dragImageLayout: PreviewDragImageLayout?
    val callback: BaseFvmLifeCycleFrameLayout<*>
    val containerWidth: Int
    val containerHeight: Int
    private val tag: String = DraggableZoomCore::class.java.simpleName

    /**
     * Scroll offset at which the info panel counts as fully open; scrollToOffset divides by it, so
     * zero gives an infinite or NaN progress.
     */
    var scrollRange: Int = 0

    /**
     * Touch-down point; onTouchEvent reads (0, 0) as not yet recorded and takes the first move as
     * the origin instead.
     */
    private var downX = 0F
    private var downY = 0F

    /**
     * Set once a downward zoom drag starts and cleared on a single-pointer release; while set,
     * moves skip the panel branch, so a gesture does not switch from zooming to panel scrolling.
     */
    private var isDragging = false
    var isInfoShown = false
        private set
    /**
     * Set while a downward drag closes the open panel; like isDismissDragging, it makes
     * shouldIntercept keep horizontal moves and stops the zoom drag from starting.
     */
    private var isInfoScrolling = false
    /**
     * Set while an upward pull with the panel hidden scrolls the panel into view; cleared when
     * that release is handled.
     */
    private var isDismissDragging = false
    /**
     * True while a panel scroll, back-to-center or zoom reset animation runs; the two panel scroll
     * methods return without doing anything while it is set.
     */
    var animating = false

    val animDuration = 300L
    /**
     * Floor for the drag scale, reached at progress 0.7, which is a downward drag of 1050 pixels.
     */
    private val minScale = 0.3F
    /**
     * Pixels of downward drag that map to progress 1; for example, a 450 pixel drag gives progress
     * 0.3, scale 0.7 and alpha 178.
     */
    private val scrollSensitivity = 1500
    /**
     * Resting translationY of the vertically centered photo; drags add deltaY to it and
     * animateBackToCenter returns to it.
     */
    var centerOffsetY = 0F

    // for animator
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    var translationX: Float = 0F
    var translationY: Float = 0F
    var scaleX: Float = 1F
    var scaleY: Float = 1F
    /**
     * Runs 0 to 255; applyLayoutParams divides it by 255 for the frame's alpha, while
     * showPreviewAfterDrag passes the raw value to onAlphaChanged.
     */
    var alpha: Int = 0
    /**
     * Photo height when it spans the container width, capped at the container height;
     * animateZoomReset uses it as a height fallback.
     */
    var scaledHeight: Float = 1F
        private set
    /**
     * Each animator started here is stored so that cancelAnimations can stop it; starting another
     * one replaces the reference.
     */
    private var runningAnimator: Animator? = null

    constructor(
        draggableParams: DraggableParamsInfo,
        realView: ImageView,
        previewPage: BaseFvmLifeCycleFrameLayout<*>,
        containerWidth: Int,
        containerHeight: Int,
        zoomCallback: ZoomCallback,
        scrollRange: Int
    ) {
        this.draggableParams = draggableParams
        this.realView = realView
        // previewPage is a preview page or a slideshow page; either may hand over its drag layout.
        this.previewLayout = previewPage
        this.containerWidth = containerWidth
        this.containerHeight = containerHeight
        // The cast throws ClassCastException unless the ZoomCallback is also a
        // BaseFvmLifeCycleFrameLayout.
        this.callback = zoomCallback as BaseFvmLifeCycleFrameLayout<*>
        this.context = realView.context
        this.dragImageLayout = (previewPage as? PreviewPageView)?.root ?: (previewPage as? SlidePageView)?.root
        this.scrollRange = scrollRange
    }

    /**
     * This class calls onLayoutPrepared before the shrink-to-thumbnail animation, and onZoomReset
     * after it or when the params are invalid. It calls onScrollProgress with offset over
     * scrollRange, onAlphaChanged during a zoom drag, and onScrollStateChanged after each animated
     * panel scroll.
     */
    interface ZoomCallback {
        fun onZoomStart() {}

        fun onZoomReset()

        fun onDismissDrag()

        fun onDismissEnd() {}

        fun onScrollProgress(progress: Float)

        fun onLayoutPrepared() {}

        fun onAlphaChanged(alpha: Int)

        fun onScrollStateChanged(isScrolling: Boolean) {}

        /** The page finished its enter and is fully shown. */
        fun afterShow() {}

        /** The info panel under the photo was shown or hidden. */
        fun onPanelVisibleChanged(visible: Boolean) {}
    }

    /** Stops the running enter, drag-back, panel or exit animation where it stands. */
    fun cancelAnimations() {
        // ValueAnimator.cancel also runs the onAnimationEnd listeners. So cancelling clears
        // animating and fires onScrollStateChanged for panel scrolls; for a zoom reset it still
        // sets CENTER_CROP and calls onZoomReset.
        runningAnimator?.cancel()
        runningAnimator = null
    }

    /**
     * Centers the photo at full container width. Example: a 1080 by 2340 container with ratio 0.75
     * gives height 1440 and translationY 450. Ratio 0.4 would give 2700, so it is capped to 2340
     * and translationY becomes 0. Scale is left as it is.
     */
    fun applyInitialLayout() {
        if (draggableParams.isValid()) {
            // Logic: Width full container, Height restricted or full.
            // Reuse scaledViewWhRadio (W/H).
            scaledHeight = containerWidth / draggableParams.scaledViewWhRadio
            if (scaledHeight > containerHeight) {
                scaledHeight = containerHeight.toFloat()
            }

            // Calculate top.
            val calcHeight = scaledHeight
            viewHeight = calcHeight.toInt()
            viewWidth = containerWidth

            translationX = 0f
            translationY = (containerHeight - calcHeight) / 2
            centerOffsetY = translationY
        } else {
            // Invalid params: fill the container
            viewWidth = containerWidth
            viewHeight = containerHeight
            translationX = 0f
            translationY = 0f
            centerOffsetY = 0f
        }
        alpha = 255
        applyLayoutParams()
    }

    /**
     * Places the frame exactly on the thumbnail rectangle while still computing centerOffsetY for
     * the full-size position; with invalid params nothing changes.
     */
    fun restoreFromParams() {
        if (draggableParams.isValid()) {
            viewHeight = draggableParams.viewHeight
            viewWidth = draggableParams.viewWidth
            translationX = draggableParams.viewLeft.toFloat()
            translationY = draggableParams.viewTop.toFloat()

            scaledHeight = containerWidth / draggableParams.scaledViewWhRadio
            if (scaledHeight > containerHeight) {
                scaledHeight =
                    containerHeight.toFloat()
            }
            centerOffsetY = (containerHeight - scaledHeight) / 2

            alpha = 255
            applyLayoutParams()
        }
    }

    /**
     * Layout size and translation set the unscaled rectangle. Scale then applies about the view's
     * pivot, by default its center, which animateZoomReset relies on when it folds scale into
     * size.
     */
    fun applyLayoutParams() {
        val parentFrameLayout = realView.parent as FrameLayout
        Log.d(
            "bbbbbbbbbbbbbbbbbb",
            "changeChildViewAnimateParams: $viewWidth  $viewHeight"
        )
        val params = parentFrameLayout.layoutParams?.apply {
            width = viewWidth
            height = viewHeight
        }
        // Reassigning layoutParams makes the frame lay out again with the new size; translation,
        // scale and alpha change only drawing.
        parentFrameLayout.layoutParams = params

        parentFrameLayout.translationX = translationX
        parentFrameLayout.translationY = translationY
        parentFrameLayout.scaleX = scaleX
        parentFrameLayout.scaleY = scaleY
        parentFrameLayout.alpha = alpha / 255f

    }

    /**
     * Applies position and scale but not size or the frame's alpha; the drag's fade reaches only
     * the callback, through onAlphaChanged.
     */
    fun showPreviewAfterDrag() {
        val parentFrameLayout = realView.parent as FrameLayout

        parentFrameLayout.visibility = View.VISIBLE
        parentFrameLayout.translationX = translationX
        parentFrameLayout.translationY = translationY
        parentFrameLayout.scaleX = scaleX
        parentFrameLayout.scaleY = scaleY

        val previewPage = previewLayout as? PreviewPageView
        // A video view that is not playing and not in the playback-completed state gets realView's
        // layout width and height copied into its own layout params.
        if (previewPage != null && previewPage.videoView != null && previewPage.videoView?.isPlaying == false
            && previewPage.videoView?.videoStateController?.videoPlayState != VideoPlayState.STATE_PLAYBACK_COMPLETED
        ) {
            previewPage.videoView?.layoutParams?.let { videoLayoutParams ->
                videoLayoutParams.width = realView.layoutParams.width
                videoLayoutParams.height = realView.layoutParams.height
            }
        }

        (callback as ZoomCallback).onAlphaChanged(alpha)
    }

    /**
     * Example: offset 300 with scrollRange 600 reports progress 0.5; offsets beyond the range give
     * progress above 1.
     */
    private fun scrollToOffset(offset: Int) {
        dragImageLayout?.scrollY = offset
        val progress = offset.toFloat() / scrollRange
        (callback as ZoomCallback).onScrollProgress(progress)
    }

    /**
     * Without animation it jumps to 0 and clears isInfoShown but sends no onScrollStateChanged.
     * With animation it runs 300 ms from distance down to 0, and does nothing if another animation
     * is marked running.
     */
    fun animateScrollBackToTop(target: View, distance: Float, animate: Boolean) {
        if (!animate) {
            scrollToOffset(0)
            isInfoShown = false
            return
        }
        if (animating) return

        val duration = 300L
        val animator = ValueAnimator.ofFloat(distance, 0f)
        animator.addUpdateListener { animation ->
            val value = (animation.animatedValue as Float).toInt()
            scrollToOffset(value)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animating = true
                // isInfoShown turns false as soon as the close starts, so the end callback reports
                // false.
                isInfoShown = false
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                (callback as ZoomCallback).onScrollStateChanged(isInfoShown)
                animating = false
            }
        })
        animator.duration = duration
        runningAnimator = animator
        animator.start()
    }

    /**
     * Folds the current scale into an equivalent unscaled rectangle, then shrinks that rectangle
     * onto the thumbnail. Example: a 1080 by 1440 frame at translation (0, 450) with scale 0.5
     * becomes 540 by 720 at (270, 810).
     */
    fun animateZoomReset() {
        // Capture current offset
        val parentFrameLayout = realView.parent as FrameLayout
        val currentWidth =
            (parentFrameLayout.layoutParams?.width
                ?: containerWidth)
        val currentHeight =
            (parentFrameLayout.layoutParams?.height
                ?: scaledHeight.toInt())

        val addW = currentWidth * scaleX
        val addH = currentHeight * scaleY
        // Scale works about the center, so shrinking by scaleX moves each edge inward by half the
        // lost width; adding that half keeps the left and top edges in place.
        val addX = translationX + (currentWidth * (1f - scaleX)) / 2
        val addY = translationY + (currentHeight * (1f - scaleY)) / 2

        // Reset scale to 1 immediately to calculate full size
        scaleX = 1f
        scaleY = 1f
        viewWidth = addW.toInt()
        viewHeight = addH.toInt()
        translationX = addX
        translationY = addY

        // Swapping scale for size shows the same rectangle, so the animation starts without a
        // jump. With invalid params, the frame stays at this size and onZoomReset is called at
        // once, without ScaleResetListener.
        applyLayoutParams()

        // Now we are at Full Size. Return to draggableParams (Gallery view size).
        if (draggableParams.isValid()) {
            (callback as ZoomCallback).onLayoutPrepared()

            // Calculate delta to animate
            // Start: Current (Full Size)
            // End: Target (Gallery Thumb Size)

            val targetX = draggableParams.viewLeft.toFloat()
            val targetY = draggableParams.viewTop.toFloat()
            val targetW = draggableParams.viewWidth.toFloat()
            val targetH = draggableParams.viewHeight.toFloat()

            val deltaX = addX - targetX
            val deltaY = addY - targetY
            val deltaW = addW - targetW
            val deltaH = addH - targetH

            val startAlpha = alpha
            // Alpha rises from its current value back to 255 as the frame shrinks.
            val deltaAlpha = 255 - startAlpha

            // The value runs from 1 to 0, so each property goes from its start (target plus delta)
            // to the target.
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = animDuration
            animator.addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                // Force Width/Height during animation
                viewWidth = (targetW + deltaW * value).toInt()
                viewHeight = (targetH + deltaH * value).toInt()

                // Interpolate position from (addX, addY) to (targetX, targetY)
                translationX = targetX + deltaX * value
                translationY = targetY + deltaY * value
                alpha = (255 - deltaAlpha * value).toInt()
                applyLayoutParams()
            }
            animator.addListener(ScaleResetListener(this))
            runningAnimator = animator
            animator.start()
        } else {
            (callback as ZoomCallback).onZoomReset()
        }
    }

    /**
     * 是否拦截点击事件。
     */
    fun shouldIntercept(event: MotionEvent, intercept: Boolean): Boolean {
        // On a single-pointer move, a mostly horizontal move is not intercepted unless a panel
        // drag is under way, and a move under touch slop is not intercepted. With the panel shown,
        // an upward move is not intercepted, and a downward move is intercepted only when the info
        // view is at its top; other vertical moves are intercepted. Other events return the
        // caller's intercept value.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1) {
                    val diffX = event.x - downX
                    val diffY = event.y - downY

                    if (abs(diffX) > abs(diffY)) {
                        if (!isInfoScrolling && !isDismissDragging) {
                            Log.d(tag, "不拦截横滑事件...")
                            return false
                        }
                    }

                    // Horizontal-dominant moves during a panel drag fall through to here and are
                    // judged by their vertical distance.
                    if (abs(diffY) < ViewConfiguration.get(context).scaledTouchSlop) return false // threshold
                    if (diffY > 0) {
                        // Dragging down with the info open: intercept only while its content is at the top
                        if (isInfoShown) {
                            val mInfoView =
                                dragImageLayout?.mediaInfoView?.mMediaDetailInfoBinding?.mMediaInfoView
                            return mInfoView != null && !mInfoView.canScrollVertically(-1)
                        }
                    } else if (isInfoShown) {
                        return false
                    }
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                Log.d(tag, "ACTION_UP...")
            }
        }
        Log.d(tag, "DraggableZoomCore onInterceptTouchEvent  intercept : $intercept")
        return intercept
    }

    /**
     * 点击事件处理
     */
    fun onTouchEvent(event: MotionEvent) {
        // A move splits three ways: upward with the panel hidden scrolls the panel out, downward
        // with the panel open and its content at the top closes it, and downward with the panel
        // hidden zooms the photo.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d(tag, "onTouchEvent  ACTION_DOWN")
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                // A gesture whose down never arrived here measures from its first move; a real
                // touch at (0, 0) is treated the same way.
                if (downX == 0f && downY == 0f) {
                    downX = event.x
                    downY = event.y
                }
                val deltaX = event.x - downX
                val deltaY = event.y - downY

                val context = this.context

                // 2. Vertical Scroll/Drag Logic
                // A downward drag with the info hidden goes straight to the zoom drag below
                if ((deltaY <= 0 || isInfoShown) && !isDragging) {
                    if (abs(deltaY) < ViewConfiguration.get(context).scaledTouchSlop) return

                    if (!isInfoShown) {
                        isDismissDragging = true
                        // Calculate target offset (Pulling UP).
                        // Use the absolute value to turn the upward pull (negative delta) into a positive scroll offset.
                        val target = abs(deltaY).toInt()
                        // For example, a 250 pixel upward pull scrolls to 250; the offset is not
                        // capped at scrollRange.
                        scrollToOffset(target)
                        return // Consume and return for Dismiss Drag
                    }

                    // Logic 2: Info Open
                    val layout = dragImageLayout ?: return
                    val mInfoView =
                        layout.mediaInfoView?.mMediaDetailInfoBinding?.mMediaInfoView

                    // Check Info Scroll state
                    // canScrollVertically(-1): True if content is not at its top (can scroll UP).
                    if (mInfoView == null || mInfoView.canScrollVertically(-1)) {
                        // Info content scrolled down, let normal scrolling handle it
                        return
                    } else {
                        // Info at top, handle dragging down to close
                        isInfoScrolling = true
                        // Drag DOWN to close -> deltaY increases -> target decreases
                        val target = scrollRange - deltaY.coerceAtLeast(0f).toInt()
                        scrollToOffset(target)
                        return // Consume
                    }
                }
                // Reached on downward moves with the panel hidden, or during a zoom drag; a panel
                // drag that turns downward stays a panel drag and ignores the move.
                if (isDismissDragging || isInfoScrolling) return
                if (abs(deltaY) < ViewConfiguration.get(context).scaledTouchSlop) return

                // 3. Drag Logic (Zooming)
                var progress = deltaY / scrollSensitivity
                if (progress > 1f) progress = 1f
                if (progress < 0f) progress = 0f

                isDragging = true
                // Modify Transient Layout
                translationY =
                    centerOffsetY + deltaY
                // The photo follows the finger both ways from its centered rest position; neither
                // translation is limited.
                translationX = deltaX

                scaleX = 1 - progress
                scaleY = 1 - progress

                if (scaleX <= minScale) scaleX = minScale
                if (scaleY <= minScale) scaleY = minScale
                // With progress clamped to 0..1, the scale already stays at or below 1.
                if (scaleX > 1f) scaleX = 1f
                if (scaleY > 1f) scaleY = 1f

                // Keep width/height at the unscaled layout size; the scale alone shrinks the view
                viewWidth = (realView.parent as FrameLayout).layoutParams?.width ?: viewWidth
                viewHeight = (realView.parent as FrameLayout).layoutParams?.height ?: viewHeight

                alpha = (255 - 255 * progress).toInt()

                showPreviewAfterDrag()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only handle single-pointer releases
                if (event.pointerCount != 1) return

                val layout = dragImageLayout

                if (layout != null) {
                    // With the panel hidden, a pull past 100 pixels opens it fully and a shorter
                    // one scrolls back; both are skipped if another animation is marked running.
                    if (isDismissDragging && !isInfoShown) {
                        // Dismiss Drag Finish
                        if (layout.scrollY < 100) { // Threshold
                            // Revert to Top
                            animateScrollBackToTop(
                                layout,
                                layout.scrollY.toFloat(),
                                true
                            )
                        } else {
                            // Reveal Info
                            animateScrollToMax(
                                layout,
                                layout.scrollY.toFloat(),
                                true
                            )
                        }
                        isDismissDragging = false
                        return
                    }

                    if (isInfoShown && isInfoScrolling) {
                        // Info Drag Close Finish
                        if (layout.scrollY > DensityUtils.dp(layout.context, 520f) - 100) {
                            // Drag was near the bottom/drag threshold.
                            // Treat as "Cancel Close" -> Revert to Max (Top of Panel)
                            animateScrollToMax(
                                layout,
                                layout.scrollY.toFloat(),
                                true
                            )
                        } else {
                            // Drag was near 0 (Top of screen).
                            // Treat as "Commit Close" -> Revert to Min (Zero)
                            animateScrollBackToTop(
                                layout,
                                layout.scrollY.toFloat(),
                                true
                            )
                        }
                        isInfoScrolling = false
                        return
                    }
                }
                // From here on, only the zoom drag is settled.
                isDragging = false

                // Zoomed (scale != 1): exit or snap back
                if (scaleY != 1f) {
                    val threshold = 0.85f
                    if (scaleY < threshold) {
                        // Dismiss / Exit / Reset to Origin
                        animateZoomReset()
                    } else {
                        // Snap Back / Reset to Center
                        animateBackToCenter()
                    }
                }
                // Dragged above the center: snap back
                if (translationY < centerOffsetY) {
                    animateBackToCenter()
                }
            }
        }
    }

    /**
     * Runs 300 ms from the current state to centerOffsetY, x 0, scale 1 and alpha 255, without
     * checking animating. It writes alpha to the frame through applyLayoutParams rather than
     * through onAlphaChanged.
     */
    private fun animateBackToCenter() {
        Log.d(tag, "mCurrentTransLateY : $translationY ")
        // Capture Start State
        val startAlpha = alpha

        val startScaleX = scaleX
        val startScaleY = scaleY
        val startTransX = translationX
        val startTransY = translationY
        val endTransY = centerOffsetY
        val endTransX = 0f
        val endScaleX = 1f
        val endScaleY = 1f
        val endAlpha = 255

        val diffScaleX = endScaleX - startScaleX
        val diffScaleY = endScaleY - startScaleY
        val diffTransX = endTransX - startTransX
        val diffTransY = endTransY - startTransY
        val diffAlpha = endAlpha - startAlpha

        // Translate back to center


        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animDuration
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            this.translationX = startTransX + (diffTransX * value)
            this.translationY = startTransY + (diffTransY * value)

            this.scaleX = startScaleX + (diffScaleX * value)
            this.scaleY = startScaleY + (diffScaleY * value)

            this.alpha = (startAlpha + (diffAlpha * value)).toInt()

            // Apply
            applyLayoutParams(
            )
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }
        })
        runningAnimator = animator
        animator.start()
    }

    /**
     * Mirrors animateScrollBackToTop. Without animation it jumps to scrollRange and sets
     * isInfoShown with no callback; animated, it runs 300 ms from distance to scrollRange, sets
     * isInfoShown at start and reports true at the end.
     */
    fun animateScrollToMax(target: View, distance: Float, animate: Boolean) {
        if (!animate) {
            scrollToOffset(scrollRange)
            isInfoShown = true
            return
        }
        if (animating) return

        val duration = 300L
        val animator = ValueAnimator.ofFloat(distance, scrollRange.toFloat())
        animator.addUpdateListener { animation ->
            val value = (animation.animatedValue as Float).toInt()
            scrollToOffset(value)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animating = true
                isInfoShown = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
                (callback as ZoomCallback).onScrollStateChanged(isInfoShown)
            }
        })
        animator.duration = duration
        runningAnimator = animator
        animator.start()
    }
}

/*
 * Hosts a frame and an optional exit frame inside the container, and drives a lazily built
 * TransitionController through show and hide animations for ShowableView. Every transition method
 * returns early, or only runs the callback, while enterFrameView is null. The controller's
 * isShowing and isHiding flags are the shared state: prepare sets showing, the hide path switches
 * to hiding, and the show path and dismiss clear both. setOnShownCallback and setOnHiddenCallback
 * start animations rather than merely storing callbacks.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Frame-specific wrapper around [TransitionController].
 * Keeps frame-host state and drives the controller's enter and exit animations.
 */
class FrameTransitionHost(
    val container: ViewGroup
) : ShowableView {

    /** 主入场主框（含放大转场）。 */
    @JvmField var frameView: View? = null

    /** 非空时才执行转场。 */
    var enterFrameView: View? = null

    /** 退场伪主源；由 attachView 添加到容器。 */
    @JvmField var exitFrameView: View? = null

    var pendingView: View? = null

    /** 复用的转场控制器。 */
    val transitionController: TransitionController by lazy(
        LazyThreadSafetyMode.NONE,
        TransitionControllerInitializer(this)
    )

    /**
     * Snaps to the shown state without animating: the enter view returns to full scale, the host
     * frame becomes visible but transparent, and the start view shrinks to hiddenScale before
     * resetView.
     */
    override fun prepare() {
        if (enterFrameView == null) return
        val controller = transitionController
        val timing = controller.timing

        controller.reset()
        controller.isShowing = true
        controller.isHiding = false

        val enter = controller.enterView
        enter.alpha = 1f
        enter.scaleX = 1f
        enter.scaleY = 1f

        val host = controller.owner.host.frameView
        val startView = controller.viewProvider()
        host?.visibility = View.VISIBLE
        host?.alpha = 0f
        host?.scaleX = 1f
        host?.scaleY = 1f

        startView?.scaleX = timing.hiddenScale
        startView?.scaleY = timing.hiddenScale

        TransitionController.resetView(enter, 0f)
        TransitionController.resetView(startView, timing.hiddenAlpha)
    }

    /**
     * Snaps to rest: scales return to 1, the host frame is made transparent, and endCallback runs
     * before the enter and target views are reset.
     */
    override fun dismiss() {
        if (enterFrameView == null) return
        val controller = transitionController
        controller.reset()
        controller.isShowing = false
        controller.isHiding = false

        val enter = controller.enterView
        enter.alpha = 1f
        enter.scaleX = 1f
        enter.scaleY = 1f

        val host = controller.owner.host.frameView
        val target = controller.viewProvider()
        host?.alpha = 0f
        host?.scaleX = 1f
        host?.scaleY = 1f
        target?.scaleX = 1f
        target?.scaleY = 1f

        controller.endCallback()
        TransitionController.resetView(enter, 0f)
        TransitionController.resetView(target, 0f)

    }

    override fun isVisible(): Boolean {
        return enterFrameView != null && transitionController.isShowing
    }

    override fun setShowStill(showStill: Boolean) {
        if (enterFrameView == null) return
        transitionController.setShowStill(showStill)
    }

    /**
     * Passing the current exit frame again does nothing. A different previous one has its
     * animation cancelled and is removed only if still in this container. The new view is then
     * appended last so it draws on top.
     */
    override fun attachView(view: View) {
        val current = exitFrameView
        if (current === view) return
        if (current != null) {
            current.animate().cancel()
            if (current.parent === container) {
                container.removeView(current)
            }
            exitFrameView = null
        }
        // Runs after the old view is cleared, so a view that still has a parent throws
        // IllegalArgumentException and leaves exitFrameView null.
        require((view.parent as? ViewGroup) == null) { "exitFrameView must be detached before showing" }
        exitFrameView = view
        container.addView(
            view,
            container.childCount,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    /**
     * Starts the show animation and hands callback to its end action; callback runs immediately
     * when enterFrameView is null, or when no frame exists, after setting still mode.
     */
    override fun setOnShownCallback(callback: (() -> Unit)?) {
        if (enterFrameView != null) {
            val controller = transitionController
            val interpolator = controller.showInterpolator
            val enter = controller.enterView
            val timing = controller.timing
            // This throws ClassCastException if exitSource.target is not a FrameTransitionHost.
            val exitView = (controller.exitSource.target as FrameTransitionHost).exitFrameView
            // The exit frame, if present, takes the place of the frame view
            val frame = exitView ?: controller.owner.host.frameView
            if (frame == null) {
                controller.setShowStill(true)
                callback?.invoke()
                return
            }
            // Prefers the exit frame, then viewProvider, then frame; with an exit frame both
            // values are the same view, so the same-view branch runs.
            val startView = exitView ?: controller.viewProvider() ?: frame

            controller.reset()
            controller.isShowing = false
            controller.isHiding = false
            controller.setupLayers(false, startView, enter)
            enter.alpha = 0f
            val duration = timing.showDuration
            val targetScale = timing.showTargetScale
            enter.scaleX = timing.showEnterScale
            enter.scaleY = timing.showEnterScale
            frame.visibility = View.VISIBLE
            frame.alpha = 1f
            frame.scaleX = startView.scaleX
            frame.scaleY = startView.scaleY
            // Copies scaleX onto both axes: a start view at 0.8 by 0.9 begins at 0.8 by 0.8.
            val startScale = startView.scaleX
            startView.scaleX = startScale
            startView.scaleY = startScale
            enter.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).setInterpolator(interpolator).start()
            if (frame === startView) {
                controller.runAfterAnimation(SameViewShowEndAction(frame, controller, exitView, callback), frame)
                frame.animate().scaleX(targetScale).scaleY(targetScale).setDuration(duration)
                    .setInterpolator(interpolator).start()
                return
            }
            // The end action is registered on frame while the scale animation runs on startView.
            controller.runAfterAnimation(
                SplitViewShowEndAction(frame, startView, controller, exitView, callback),
                frame
            )
            startView.animate().scaleX(targetScale).scaleY(targetScale).setDuration(duration)
                .setInterpolator(interpolator).start()
        } else {
            callback?.invoke()
        }
    }

    /**
     * Acts only while the controller is showing and a host frame exists, otherwise callback never
     * runs; when it acts, callback fires synchronously before any animation starts.
     */
    override fun setOnHiddenCallback(callback: (() -> Unit)?) {
        if (enterFrameView != null) {
            val controller = transitionController
            val interpolator = controller.hideInterpolator
            val enter = controller.enterView
            val timing = controller.timing
            if (controller.isShowing) {
                val frame = controller.owner.host.frameView
                if (frame != null) {
                    val target = controller.viewProvider() ?: frame
                    controller.isShowing = false
                    controller.isHiding = true
                    controller.reset()
                    controller.setupLayers(true, target, enter)
                    callback?.invoke()
                    frame.visibility = View.VISIBLE
                    frame.alpha = 0f
                    frame.scaleX = 1f
                    frame.scaleY = 1f
                    val duration = timing.hideDuration
                    target.scaleX = timing.hiddenScale
                    target.scaleY = timing.hiddenScale
                    enter.alpha = 1f
                    enter.scaleX = 1f
                    enter.scaleY = 1f
                    // All three share duration and interpolator, but only the enter animation
                    // carries HideEndAction, so completion follows it.
                    frame.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
                    target.animate().scaleX(timing.hideTargetScale).scaleY(timing.hideTargetScale)
                        .setDuration(duration).setInterpolator(interpolator).start()
                    enter.animate().alpha(0f).scaleX(timing.hideEnterScale).scaleY(timing.hideEnterScale)
                        .setDuration(duration).setInterpolator(interpolator)
                        .withEndAction(HideEndAction(controller)).start()
                }
            }
        }
    }

    /**
     * Detaches view from any other parent. If it already sits in this container it keeps its place
     * and only its layout params change. Otherwise it is inserted at index 0, beneath children
     * such as the exit frame.
     */
    fun setFrameView(view: View, width: Int, height: Int) {
        frameView = view
        (view.parent as? ViewGroup)?.let { parent ->
            if (parent != container) {
                parent.removeView(view)
            }
        }
        if (view.parent == container) {
            val lp = (view.layoutParams as? FrameLayout.LayoutParams)
                ?: FrameLayout.LayoutParams(width, height)
            lp.width = width
            lp.height = height
            lp.gravity = Gravity.CENTER
            view.layoutParams = lp
        } else {
            container.addView(
                view,
                0,
                FrameLayout.LayoutParams(width, height).apply {
                    gravity = Gravity.CENTER
                }
            )
        }
    }

}

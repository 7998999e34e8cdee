package unnamed

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * Animates a [FrameTransitionHost] between its still frame and its enter view (the moving picture):
 * showing fades and scales the enter view in over the still, hiding fades it out over the still.
 */
class TransitionController(
    val owner: TransitionControllerInitializer,
    /** Gives the host whose exit frame stands in for the still. */
    val exitSource: SwitchSupplier,
    val enterView: View,
    private val provider: FieldSupplier,
) {
    /** Durations and scales of the two transitions. */
    class Timing(
        val showDuration: Long = 250L,
        val showEnterScale: Float = 0.96f,
        val showTargetScale: Float = 1.04f,
        val hideDuration: Long = 250L,
        val hideEnterScale: Float = 0.96f,
        val hideTargetScale: Float = 1f,
        /** The still's scale, and its layer, while the enter view is shown. */
        val hiddenScale: Float = 1.04f,
        val hiddenAlpha: Float = 0f,
    )

    val timing = Timing()
    val showInterpolator = DecelerateInterpolator()
    val hideInterpolator = AccelerateInterpolator()
    var isShowing = false
    var isHiding = false
    /** Runs when the host is dismissed: the exit frame is taken away. */
    val endCallback: () -> Unit = ExitFrameClearAction(owner.host)

    /** The view the transition starts from (the host's frame). */
    fun viewProvider(): View? = provider.invoke() as View?

    /** Stops the running animations. */
    fun reset() {
        enterView.animate().cancel()
        owner.host.frameView?.animate()?.cancel()
        viewProvider()?.animate()?.cancel()
    }

    /** Shows the still instead of the enter view, or the other way round. */
    fun setShowStill(showStill: Boolean) {
        reset()
        owner.host.frameView?.let {
            it.visibility = View.VISIBLE
            it.alpha = if (showStill) 1f else 0f
        }
        enterView.alpha = if (showStill) 0f else 1f
        isShowing = !showStill
        isHiding = false
    }

    /** Puts the enter view over the start view while showing, under it while hiding. */
    fun setupLayers(hiding: Boolean, startView: View, enter: View) {
        startView.translationZ = if (hiding) 1f else 0f
        enter.translationZ = if (hiding) 0f else 1f
    }

    /** [action] runs when [view]'s next animation ends. */
    fun runAfterAnimation(action: Runnable, view: View) {
        view.animate().withEndAction(action)
    }

    companion object {
        /** Stops [view]'s animation and puts it on layer [z]. */
        @JvmStatic
        fun resetView(view: View?, z: Float) {
            view ?: return
            view.animate().cancel()
            view.translationZ = z
        }
    }
}

/** Builds the host's controller once its enter view is set. */
class TransitionControllerInitializer(val host: FrameTransitionHost) : () -> TransitionController {
    override fun invoke(): TransitionController =
        TransitionController(this, SwitchSupplier(host, 1), host.enterFrameView!!, FieldSupplier(host))
}

/** The show ended where the still itself grew: the still steps back and the exit frame goes. */
class SameViewShowEndAction(
    private val frame: View,
    private val controller: TransitionController,
    private val exitView: View?,
    private val callback: (() -> Unit)?,
) : Runnable {
    override fun run() {
        frame.alpha = 0f
        frame.scaleX = 1f
        frame.scaleY = 1f
        controller.isShowing = true
        if (exitView != null) controller.endCallback()
        callback?.invoke()
    }
}

/** The show ended where a separate start view grew over the frame: both step back. */
class SplitViewShowEndAction(
    private val frame: View,
    private val startView: View,
    private val controller: TransitionController,
    private val exitView: View?,
    private val callback: (() -> Unit)?,
) : Runnable {
    override fun run() {
        startView.scaleX = controller.timing.hiddenScale
        startView.scaleY = controller.timing.hiddenScale
        SameViewShowEndAction(frame, controller, exitView, callback).run()
    }
}

/** The hide ended: the still stays. */
class HideEndAction(private val controller: TransitionController) : Runnable {
    override fun run() {
        controller.isHiding = false
        controller.enterView.scaleX = 1f
        controller.enterView.scaleY = 1f
    }
}

package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore

/** Marks the zoom core busy while the enter animation runs, then runs [onEnd] once it is done. */
class EnterAnimatorListener(
    private val core: DraggableZoomCore,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        core.animating = true
    }

    override fun onAnimationEnd(animation: Animator) {
        core.animating = false
        onEnd()
    }
}

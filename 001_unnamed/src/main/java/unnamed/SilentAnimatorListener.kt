/*
 * Implements every Animator.AnimatorListener callback with an empty body, so it fills a required
 * listener without reacting to any event.
 */
package unnamed

import android.animation.Animator

/**
 * 静默的Animation Listener
 */
class SilentAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}

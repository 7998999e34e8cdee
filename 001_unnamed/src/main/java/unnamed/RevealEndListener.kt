/*
 * Attached to a reveal animation, this listener hides the view and marks it idle when the
 * animation ends, before its end callback runs, so the callback sees the finished state.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.welririx.trimphotolib.module.panorama.CircularRevealView

/** 动画结束：重置状态并（若有）执行结束回调 */
class RevealEndListener(
    val revealView: CircularRevealView,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        revealView.isRevealing = false
        revealView.visibility = View.GONE
        revealView.onRevealEnd?.invoke()
    }
}

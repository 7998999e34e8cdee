package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView

/** Ends the hero's intro after a delete: unless the intro was cancelled, the spin starts. */
class HeroIntroAnimatorListener(private val heroView: ReleaseSpaceHeroAnimationView) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) heroView.startSpin()
    }
}

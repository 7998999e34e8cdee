package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.welririx.trimphotolib.module.releasespace.view.HeroState
import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView

/**
 * Ends the hero's intro after a delete: the spin starts, also when the intro was cut short, so the
 * delete's finish still runs. A hero that already left the intro phase is left alone.
 */
class HeroIntroAnimatorListener(private val heroView: ReleaseSpaceHeroAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (heroView.spinState.phase == HeroState.Phase.INTRO) heroView.startSpin()
    }
}

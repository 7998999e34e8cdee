/*
 * Puts ReleaseSpaceHeroAnimationView into its end state when an animation finishes. It sets the
 * background, inversion, fan rotation, frame values, ring content and today-cleaned state to fixed
 * end values. Start, repeat and cancel do nothing.
 */
package unnamed

import android.animation.Animator
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.releasespace.view.HeroFrames
import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView

class HeroAnimationListener(
    val owner: ReleaseSpaceHeroAnimationView,
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        val backgroundMode = HeroFrames.BackgroundMode.ORANGE
        val frameState = HeroFrames.FrameState(0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0.58f)

        // backgroundMode is fixed to ORANGE just above, so this always picks the orange drawable.
        owner.background = owner.context.getDrawable(
            if (backgroundMode == HeroFrames.BackgroundMode.BLUE) R.drawable.bg_release_space_hero_blue
            else R.drawable.bg_release_space_hero_orange,
        )
        owner.inverted            = false
        owner.fanRotation         = 0f
        owner.applyFrameState(frameState = frameState, force = false)
        owner.setHeroRingContentState(progress = 1f, visible = true)

        // findViewById may return null, hence the safe calls; the ring child's scale goes back to
        // 1 and its vertical offset to 0.
        val ringChild = owner.findViewById<View>(R.id.heroRingContent)
        ringChild?.scaleX       = 1f
        ringChild?.scaleY       = 1f
        ringChild?.translationY = 0f

        owner.setTodayCleanedState(progress = 1f, visible = owner.hasTodayCleaned)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator)  {}
}

package unnamed

import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceHeroAnimationView

/**
 * The overview's hero listener while no delete is under way: the hero's own runs need no answer.
 * A delete binds its own listener (HeroAnimationListener) for the time of its animation.
 */
class OverviewHeroListener : ReleaseSpaceHeroAnimationView.Listener {
    override fun onAnimationStart() {}

    override fun onAnimationEnd() {}
}

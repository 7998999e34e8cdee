package com.welririx.trimphotolib.module.main.views

import android.animation.Animator
import android.view.View

/**
 * Completes the hide half of animateSlide. Showing leaves visibility as it is.
 */
class SlideAnimatorListener(private val isShow: Boolean, private val view: BottomOperationView) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        // A cancelled animation still reaches onAnimationEnd, so a cancelled hide still ends GONE,
        // unless the bar was shown again meanwhile.
        if (!isShow && view.hiding) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}

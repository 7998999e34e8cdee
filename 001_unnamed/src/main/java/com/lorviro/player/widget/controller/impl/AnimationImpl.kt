package com.lorviro.player.widget.controller.impl

import android.view.animation.Animation

/** An animation listener that does nothing; a listener overrides only the callbacks it needs. */
open class AnimationImpl : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}

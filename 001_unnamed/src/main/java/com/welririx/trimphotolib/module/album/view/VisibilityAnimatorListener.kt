/*
 * Sets the view to GONE when a hide animation ends; a show animation leaves visibility alone.
 */
package com.welririx.trimphotolib.module.album.view

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener(private val show: Boolean, private val view: AlbumBottomOperationView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        if (!show) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animator: Animator) {
    }

    /**
     * A cancelled animation still receives onAnimationEnd, so a cancelled hide still sets GONE.
     */
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}

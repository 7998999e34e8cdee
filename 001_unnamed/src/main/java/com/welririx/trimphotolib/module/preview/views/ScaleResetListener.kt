/*
 * Ends animateZoomReset's shrink-to-thumbnail animation: it marks the core as animating while it
 * runs, and at the end, which also follows a cancel, sets the photo to CENTER_CROP and reports
 * onZoomReset.
 */
package com.welririx.trimphotolib.module.preview.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

class ScaleResetListener(private val zoomCore: DraggableZoomCore) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        zoomCore.animating = true
    }

    override fun onAnimationEnd(animation: Animator) {
        zoomCore.animating = false

        // Reset ScaleType
        zoomCore.realView.scaleType = ImageView.ScaleType.CENTER_CROP
        (zoomCore.callback as DraggableZoomCore.ZoomCallback).onZoomReset()
    }
}

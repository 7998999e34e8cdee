/*
 * Shows a centered icon that spins without end while the view is visible and attached. The
 * animator is built once in init and started at once; visibility changes, attach and detach then
 * start or cancel it, and cancelling sets the icon upright again.
 */
package com.welririx.libframework.framework.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.welririx.libframework.R

class LoadingView @JvmOverloads constructor(
    context: Context , attrs: AttributeSet? = null
) : LinearLayout(context , attrs) {

    private val loadingImage : ImageView
    private val loadingAnimator : ObjectAnimator

    init {

        gravity = Gravity.CENTER

        // Initialize the loading image view
        loadingImage = ImageView(context).apply {
            setImageResource(R.mipmap.ic_loading)
        }

        // Add the image view to the layout
        addView(loadingImage)

        // Create the rotation animation for loading icon
        loadingAnimator = ObjectAnimator.ofFloat(loadingImage , "rotation" , 0f , 360f).apply {
            // One full turn per second at a constant speed, starting again from 0 each cycle.
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        showLoading()
    }

    override fun setVisibility(visibility : Int) {
        super.setVisibility(visibility)
        // Reads back the stored value, so both INVISIBLE and GONE stop the spin.
        if (getVisibility() == VISIBLE) {
            showLoading()
        } else {
            stopLoading()
        }

    }

    // Method to start the rotation animation
    fun showLoading() {
        if (! loadingAnimator.isRunning) {
            loadingAnimator.start()
        }
    }

    // Method to stop the rotation animation
    fun stopLoading() {
        // The guard makes repeat calls from setVisibility and detach do nothing once the spin is
        // cancelled.
        if (loadingAnimator.isRunning) {
            loadingAnimator.cancel()
            loadingImage.rotation = 0f  // Reset the rotation
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (getVisibility() == VISIBLE) {
            showLoading()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels before the superclass detach so the endlessly repeating animator does not go on
        // once the view leaves its window.
        stopLoading()
        super.onDetachedFromWindow()
    }


}

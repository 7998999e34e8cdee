/*
 * Adds animated progress changes to a seek bar. setProgressSmooth runs an ObjectAnimator on the
 * progress property, from the current value to the clamped target, unless the user is dragging or
 * animation is turned off. An inner listener is kept installed as the real change listener. It
 * records when touch tracking starts and stops, cancels any running animation when a drag begins,
 * and forwards each event to the listener the caller set.
 */
package com.welririx.trimphotolib.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar


class SmoothSeekBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * The listener actually registered with the superclass; listeners set by callers are stored
     * inside it and receive forwarded events.
     */
    private val internalListener: InternalSeekBarListener? = InternalSeekBarListener()

    @JvmField
    var tracking = false
    @JvmField
    var animator: ObjectAnimator? = null
    var enableSmoothAnimation = true

    var animationDuration: Long = 200

    init {
        setOnSeekBarChangeListener(InternalSeekBarListener())
        // Registered last, so internalListener is the instance that receives events.
        super.setOnSeekBarChangeListener(internalListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the animator from driving progress of a view that is off
        // screen and drops the reference to it.
        animator?.cancel()
        animator = null
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        // Only internal listeners reach the superclass; any other listener, including null, just
        // becomes the forwarding target.
        if (l is SmoothSeekBar.InternalSeekBarListener){
            super.setOnSeekBarChangeListener(l)
        } else {
            // may still be null while the superclass constructor runs
            internalListener?.listener = l
        }
    }

    fun setProgressSmooth(targetValue: Int) {
        // Jumps straight to the target while the user is dragging or when animation is off;
        // SeekBar's own setProgress clamps this value to its range.
        if (tracking || !enableSmoothAnimation) {
            progress = targetValue
            return
        }
        val startValue = getProgress()
        // Example: with max 100, a target of 150 gives an end of 100 and -5 gives 0.
        val end = targetValue.coerceIn(0, getMax())
        if (startValue == end) {
            return
        }
        // Cancelling first makes a new call start from the current, possibly mid-animation,
        // progress.
        animator?.cancel()
        // Animates the "progress" property through setProgress, so the forwarded onProgressChanged
        // fires on each frame with fromUser false.
        animator = ObjectAnimator.ofInt(this, "progress", *intArrayOf(startValue, end)).apply {
            duration = animationDuration
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Takes a fraction of max: with max 200, 0.25 gives 50. Values outside 0 to 1 are clamped
     * first, and toInt truncates, so 0.999 with max 100 gives 99.
     */
    fun setProgressSmooth(progress: Float) {
        val finalProgress = progress.coerceIn(0.0F, 1.0F)
        setProgressSmooth((getMax() * finalProgress).toInt())
    }

    private inner class InternalSeekBarListener : SeekBar.OnSeekBarChangeListener {

        var listener: SeekBar.OnSeekBarChangeListener? = null


        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            listener?.onProgressChanged(seekBar, progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Set before cancelling, so any setProgressSmooth call during the drag takes the
            // immediate path.
            tracking = true
            animator?.cancel()
            animator = null
            listener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Once the drag ends, later setProgressSmooth calls animate again.
            tracking = false
            listener?.onStopTrackingTouch(seekBar)
        }
    }
}

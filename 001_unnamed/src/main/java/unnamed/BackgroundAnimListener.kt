/*
 * Paints each animated colour value onto the host's container background, and releases the host's
 * binding if setting it throws.
 */
package unnamed

import android.animation.ValueAnimator

class BackgroundAnimListener(private val dialog: FlutterPageHost) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            dialog.mBinding.layoutContainer.setBackgroundColor(animation.animatedValue as Int)
        } catch (e: IllegalArgumentException) {
            dialog.releaseBinding()
        }
    }
}

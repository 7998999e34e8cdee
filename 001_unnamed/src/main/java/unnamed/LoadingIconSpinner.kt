package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** Spins the loading icon of the release-space page: one turn a second, repeated until cancelled. */
class LoadingIconSpinner(val iconView: View) {
    private val animator: ValueAnimator by lazy(LazyThreadSafetyMode.NONE) {
        ObjectAnimator.ofFloat(iconView, View.ROTATION, 0f, 360f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    fun animator(): ValueAnimator = animator
}

/*
 * Moves the dialog's fragment layout vertically to follow each animated value of a ValueAnimator,
 * whose values must be Floats.
 */
package unnamed

import android.animation.ValueAnimator
import com.lorviro.trim_common_plugin.databinding.FlutterFragmentDialogV2Binding

class FragmentTranslateListener(private val fragment: FlutterPageHost) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            (fragment.mBinding as FlutterFragmentDialogV2Binding).layoutFragment.translationY =
                animation.animatedValue as Float
        } catch (e: IllegalArgumentException) {
            // If setting the translation throws IllegalArgumentException, the host's binding is
            // released instead.
            fragment.releaseBinding()
        }
    }
}

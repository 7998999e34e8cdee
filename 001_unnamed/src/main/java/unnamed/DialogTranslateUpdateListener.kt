/*
 * Moves the dialog's layoutFragment vertically to each animated value.
 */
package unnamed

import android.animation.ValueAnimator
import com.lorviro.trim_common_plugin.databinding.FlutterFragmentDialogV2Binding

/**
 * 按动画值更新对话框内容的纵向位移
 *
 * @param dialog 目标对话框
 */
class DialogTranslateUpdateListener(private val dialog: FlutterPageHost) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only IllegalArgumentException is caught, and it releases the dialog's binding. A failed
        // cast of the binding or the value propagates.
        try {
            (dialog.mBinding as FlutterFragmentDialogV2Binding).layoutFragment.translationY =
                animation.animatedValue as Float
        } catch (e: IllegalArgumentException) {
            dialog.releaseBinding()
        }
    }
}

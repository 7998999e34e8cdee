/*
 * Writes each frame's animated color into the dialog container's background. The animated value
 * must be an Int. If the update throws IllegalArgumentException, the host's binding is released
 * instead.
 */
package unnamed

import android.animation.ValueAnimator
import com.lorviro.trim_common_plugin.databinding.FlutterFragmentDialogV2Binding

/**
 * 弹窗背景颜色更新监听
 */
class DialogBackgroundListener(val dialog: FlutterPageHost) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            (dialog.mBinding as FlutterFragmentDialogV2Binding).layoutContainer.setBackgroundColor(animation.animatedValue as Int)
        } catch (e: IllegalArgumentException ) {
            dialog.releaseBinding()
        }
    }
}

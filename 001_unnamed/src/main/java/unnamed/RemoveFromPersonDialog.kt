/*
 * Confirmation dialog with Remove and Cancel actions, where the dialog itself handles both clicks.
 * Cancel only dismisses; Remove first calls onRemoveListener if one is set, then dismisses. The
 * window is dimmed by 0.7 and is not full width.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.databinding.LayoutRemoveFromPersonDialogBinding

class RemoveFromPersonDialog(
    context: Context,
    themeResId: Int,
) : BaseAdaptPadDialog<LayoutRemoveFromPersonDialogBinding>(context, themeResId), View.OnClickListener {

    var onRemoveListener: RemoveCallback? = null

    override fun getDimAmount(): Float = 0.7f

    override fun onInitViews() {
        super.onInitViews()
        with(mBinding) {
            tvRemove.setOnClickListener(this@RemoveFromPersonDialog)
            tvCancel.setOnClickListener(this@RemoveFromPersonDialog)
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        // Styling is skipped when the dialog has no window.
        window?.let { win ->
            SystemBarsStyler.styleStatusBarForTheme(win, 6)
        }
    }

    override fun isFullWidth(): Boolean = false

    override fun onClick(v: View?) {
        when (v) {
            mBinding.tvCancel -> dismiss()
            mBinding.tvRemove -> {
                onRemoveListener?.invoke()
                dismiss()
            }
        }
    }
}

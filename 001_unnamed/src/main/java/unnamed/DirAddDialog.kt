/*
 * Shows a two-option dialog whose rows report an upload-to-directory or a new-directory choice
 * through actionCallback and then close it.
 */
package unnamed

import android.content.Context
import android.view.View

import com.welririx.trimphotolib.databinding.LayoutDirAddDialogBinding

class DirAddDialog(context: Context, themeResId: Int) :
    BaseAdaptPadDialog<LayoutDirAddDialogBinding>(context, themeResId), View.OnClickListener {
    var actionCallback: InputDialogCallback? = null

    override fun getDimAmount(): Float = 0.7f

    override fun onInitViews() {
        super.onInitViews()
        mBinding.llUploadToDir.setOnClickListener(this)
        mBinding.llNewDir.setOnClickListener(this)
    }

    /**
     * Status bar styling is applied after the base layout, and only when the dialog has a window.
     */
    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { win ->
            SystemBarsStyler.styleStatusBarForTheme(win, 6)
        }
    }

    /**
     * Views are matched by identity against the bound rows; the callback runs before dismiss, and
     * a null callback still dismisses.
     */
    override fun onClick(view: View) {
        when (view) {
            mBinding.llUploadToDir -> {
                actionCallback?.invoke(DirAddAction.UploadToDir)
                dismiss()
            }

            mBinding.llNewDir -> {
                actionCallback?.invoke(DirAddAction.NewDir)
                dismiss()
            }
        }
    }
}

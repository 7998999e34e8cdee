/*
 * Shows a two-option share dialog: tapping a row reports ShareType.OtherUser or ShareType.OutLink
 * through shareTypeCallback, then closes the dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import com.welririx.trimphotolib.databinding.DialogSelectPersonShareTypeBinding

class ShareTypeDialog(context: Context, themeResId: Int) :
    BaseAdaptPadDialog<DialogSelectPersonShareTypeBinding>(context, themeResId),
    View.OnClickListener {

    var shareTypeCallback: ((ShareType) -> Unit)? = null

    /**
     * Strength of the background dimming, from 0 for none to 1 for fully dark.
     */
    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun onInitViews() {
        super.onInitViews()
        mBinding.llShare.setOnClickListener(this)
        mBinding.llShareOutLink.setOnClickListener(this)
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        val window: Window? = window
        // The window is nullable, so status bar styling runs only when one exists.
        if (window != null) {
            SystemBarsStyler.styleStatusBarForTheme(window, 6)
        }
    }

    override fun onClick(v: View?) {
        if (v == mBinding.llShare) {
            shareTypeCallback?.invoke(ShareType.OtherUser)
        } else if (v == mBinding.llShareOutLink) {
            shareTypeCallback?.invoke(ShareType.OutLink)
        }
        // Every click dismisses the dialog, even with no callback set or from a view matching
        // neither row.
        dismiss()
    }
}

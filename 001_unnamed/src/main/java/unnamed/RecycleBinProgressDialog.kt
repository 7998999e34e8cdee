/*
 * A dimmed recycle-bin dialog that shows progress as a percentage on a seek bar and a label.
 * Cancel taps are reported to the caller.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.databinding.LayoutRecyclebinProgressDialogBinding

/**
 * 回收站操作进度弹窗
 *
 * 支持进度更新和取消回调。
 */
class RecycleBinProgressDialog(context: Context, themeId: Int) : BaseAdaptPadDialog<LayoutRecyclebinProgressDialogBinding>(context, themeId), View.OnClickListener {

    /** 取消操作时的回调函数 */
    var cancelCallback: (() -> Unit)? = null

    override fun getDimAmount(): Float = 0.7f

    override fun onInitViews() {
        super.onInitViews()
        mBinding.tvCancel.setOnClickListener(this)
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { win -> SystemBarsStyler.styleStatusBarForTheme(win , 6) }
    }

    override fun onClick(v: View?) {
        if (v == mBinding.tvCancel) {
            // The dialog is dismissed before the callback runs. If no callback is set, a cancel
            // tap only closes the dialog.
            dismiss()
            cancelCallback?.invoke()
        }
    }

    /**
     * 更新进度显示
     *
     * @param p 进度值（0-100）
     */
    fun updateProgress(p: Int) {
        mBinding.seekBar.progress = p
        // The label shows p exactly as given, with no clamping.
        mBinding.tvProgress.text = "$p%"
    }

}

/*
 * Centred, wrap-content loading dialog that shows the given text and a vector animation; a touch
 * outside does not close it, and cancelling runs cancelAction.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.WindowManager
import com.welririx.libstyle.R
import com.welririx.trimphotolib.databinding.LayoutCenterLoadingDialogBinding

class LoadingDialog(context: Activity, private val loadingText: String?) :
    BaseBindingDialog2<LayoutCenterLoadingDialogBinding>(
        context,
        R.style.dialog
    ), View.OnClickListener {


    companion object {
        @JvmField
        var instance: LoadingDialog? = null
    }

    /** Runs when the user backs out of the dialog. */
    var cancelAction: (() -> Unit)? = null

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun getWindowAnimationRes(): Int {
        return 0
    }

    override fun onInitViews() {
        setCanceledOnTouchOutside(false)
        setOnKeyListener(LoadingDialogKeyListener(this))
        // When cancelAction is null, cancelling runs nothing extra.
        setOnCancelListener { cancelAction?.invoke() }
        mBinding.tvLoadingText.text = loadingText

        (mBinding.loadingView.drawable as? AnimatedVectorDrawable)?.start()
    }

    override fun onClick(v: View?) {

    }

    /**
     * Replaces the base layout completely, so getDimAmount, getWindowAnimationRes, isFullWidth and
     * the SlideBackLayout step are not consulted; the 0.7 dim and the lack of animation are set
     * directly here.
     */
    override fun applyWindowLayout() {
        window?.let { window ->
            val attributes = window.attributes
            attributes?.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setDimAmount(0.7f)
            window.setWindowAnimations(0)
            SystemBarsStyler.styleStatusBarForTheme(window, 6)
        }
    }

    override fun isFullWidth(): Boolean {
        return false
    }
}

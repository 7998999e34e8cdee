/*
 * Shows a small undimmed, toast-style dialog near the bottom of the screen with a tip and, when
 * clickText is non-empty, a clickable text that runs the callback. The host activity is held
 * weakly. showIfAlive queues a dismissal 1.5 seconds later on the main looper, then shows the
 * dialog unless the still-referenced activity is destroyed or finishing. Back presses also go to
 * that activity.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutPhotoToastWithclickLayoutBinding
import java.lang.ref.WeakReference

class PhotoToastDialog(context: Activity, tips: String, clickText: String, callback: (() -> Unit)?) :
    BaseBindingDialog2<LayoutPhotoToastWithclickLayoutBinding>(context) {
    private val context: WeakReference<Activity>
    private val tips: String
    private val clickText: String
    private val callback: (() -> Unit)?
    private val handler = Handler(Looper.getMainLooper())
    init {
        this.context = WeakReference<Activity>(context)
        this.tips = tips
        this.clickText = clickText
        this.callback = callback
    }

    override fun getWindowAnimationRes(): Int = R.style.commonLoadingAnimation
    override fun isFullWidth(): Boolean = false
    override fun getDimAmount(): Float = 0F
    override fun onInitViews() {
        mBinding.tvTips.text = tips
        if (clickText.isNotEmpty()) {
            mBinding.tvClickText.visibility = View.VISIBLE
            mBinding.tvClickText.text = clickText
            mBinding.tvClickText.setOnClickListener {
                // Held for the dialog's life: the callers' lambdas have no other holder, so a weak hold lost them to GC.
                callback?.invoke()
            }
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        getWindow()?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // verticalMargin is a fraction of the screen height, so with BOTTOM gravity the toast
            // sits about 17% above the bottom edge.
            params.verticalMargin = 0.16995074F
            window.attributes = params
            // Touches outside the toast reach the window behind, and the dialog takes no input
            // focus.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(false) //控制用户触摸外部去关闭dialog
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        context.get()?.onBackPressed()
    }


    fun showIfAlive() {
        val runnable = Runnable {
            dismiss()
        }
        // The dismissal is queued before the liveness checks, so it is posted even when show() is
        // skipped.
        handler.postDelayed(runnable, 1500L)

        //显示前判断宿主activity是否存活，如果已被销毁或正在结束则不显示本弹窗
        val activity: Activity? = this.context.get()
        // A cleared reference gives null, which passes both checks, so the dialog is still shown.
        if (activity != null && activity.isDestroyed) {
            return
        }
        if (activity != null && activity.isFinishing) {
            return
        }
        show()
    }
}

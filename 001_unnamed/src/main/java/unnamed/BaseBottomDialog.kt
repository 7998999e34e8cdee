/*
 * Base for view-bound dialogs that sit at the bottom of the screen on phones and in the centre on
 * tablets. The constructor works out a height cap and whether the screen counts as a tablet.
 * applyLayout then fixes the cap (675dp on tablets, window height minus status bar otherwise) and,
 * on phones only, attaches SlideBackLayout. applyWindowLayout sizes the window, picks its gravity,
 * animation and insets handling, and adds a layout-change listener that dismiss removes again.
 * Subclasses override the background, width, height and root view hooks.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.welririx.libstyle.R
import com.welririx.libtrimkit.base.SlideBackLayout

open class BaseBottomDialog<VB : ViewBinding>(
    private val activity: Context, themeResId: Int
) : BaseBindingDialog2<VB>(activity, themeResId) {
    var maxHeight = 0
    var isTablet: Boolean
    var layoutListener: View.OnLayoutChangeListener? = null
    /** Set by the side-panel dialogs from the screen's orientation when their views are made. */
    var isLandscape = false

    /** The subclasses read the height cap as dialogHeight or defaultHeight, and isTablet as isPad. */
    val dialogHeight: Int get() = maxHeight
    val defaultHeight: Int get() = maxHeight
    val isPad: Boolean get() = isTablet

    init {
        maxHeight = computeHeight(activity)
        // 屏幕较短边不小于 600dp 视为平板
        val screenSize = ScreenUtils.screenSize(context)
        // Takes the smaller of the first two screen dimensions and converts it from px to dp,
        // rounded to nearest; 1080px at density 2.75 gives 393dp, so that screen is a phone.
        var shortSide = screenSize[0]
        for (index in 0 until 2) {
            shortSide = Math.min(shortSide, screenSize[index])
        }
        isTablet = (shortSide / context.resources.displayMetrics.density + 0.5F).toInt() >= 600
    }

    final override fun getContainer(): ViewGroup? = window?.decorView as? ViewGroup

    override fun show() {
        // A destroyed or finishing activity gets no dialog, so nothing is attached to a window
        // that is going away.
        if (context is AppCompatActivity) {
            if ((context as AppCompatActivity).isDestroyed) return
            if ((context as AppCompatActivity).isFinishing) return
        }
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
        // Undoes the registration made in applyWindowLayout; the listener instance is kept and
        // reused on the next layout.
        layoutListener?.let {
            window?.decorView?.removeOnLayoutChangeListener(it)
        }
    }

    override fun onInitViews() {
        applyLayout()
    }

    open fun getRootView(): View? {
        return mBinding.root
    }

    open fun applyLayout() {
        mBinding.root.setBackgroundResource(getBackgroundResId())
        if (isTablet) {
            // Tablets get a fixed 675dp cap and no slide-back layout.
            maxHeight = DensityUtils.dpToPx(context, 675F)
            return
        }
        maxHeight = computeHeight(context)
        SlideBackLayout(this, getRootView()).attach()
    }

    /**
     * Falls back to 675dp if reading the window size or the status bar height throws.
     */
    fun computeHeight(context: Context): Int = runCatching {
        ScreenUtils.windowSize(context)[1] - ScreenUtils.statusBarHeight()
    }.getOrDefault(DensityUtils.dpToPx(context, 675F))

    /**
     * Reports attached only on phones, where the dialog sits at the bottom.
     */
    final override fun isAttached(): Boolean = !isTablet

    open fun getBackgroundResId(): Int = 0

    final override fun getHostContext(): Context = context

    override fun applyWindowLayout() {
        window?.apply {
            attributes?.width = getLayoutWidth()
            attributes?.height = getLayoutHeight()
            setDimAmount(getDimAmount())
            setAttributes(attributes)
            setGravity(if (isTablet) Gravity.CENTER else Gravity.BOTTOM)
            setWindowAnimations(getWindowAnimationRes())
            // On API 30 and above StatusBarUtils.applyWindowFlags is used in place of the
            // ADJUST_RESIZE soft input mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                StatusBarUtils.applyWindowFlags(this)
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            // One listener is created lazily and added again each time the window layout is
            // applied.
            if (layoutListener == null) {
                layoutListener = LayoutChangeListener(this@BaseBottomDialog)
            }
            decorView.addOnLayoutChangeListener(layoutListener)
            ViewCompat.setOnApplyWindowInsetsListener(decorView, ViewInsetsListener())
        }
    }

    open fun getLayoutWidth(): Int {
        return if (isTablet) {
            DensityUtils.dpToPx(context, 375F)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    open fun getLayoutHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /** Re-applies the window's size and gravity once isTablet has changed (see LayoutChangeListener). */
    open fun updateContent() {
        window?.apply {
            attributes = attributes?.apply {
                width = getLayoutWidth()
                height = getLayoutHeight()
            }
            setGravity(if (isTablet) Gravity.CENTER else Gravity.BOTTOM)
        }
    }

    override fun getWindowAnimationRes(): Int {
        return R.style.DialogBottomToTopAnimation
    }
}

/*
 * Base for dialogs shown from the bottom, or centered when fullScreen is set. initContentLayout
 * sets the root background and a height cap, and attaches slide-back handling only when not full
 * screen. initWindow sizes the window, hides the navigation bar and registers a decor layout
 * listener that onDestroyView removes. Both paths read fullScreen, so it must be set before they
 * run.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import com.welririx.libstyle.R
import com.welririx.libtrimkit.base.SlideBackLayout

open class BaseBottomDialogFragment<VB : ViewBinding>(
    context: Context?, theme: Int, layoutResId: Int
) : BaseFragmentDialog<VB>(context, theme, layoutResId),
    ContainerHost {

    /**
     * Height cap in pixels, filled by setupContentLayout: 675dp in full screen, otherwise the
     * screen height minus the status bar.
     */
    @JvmField
    var maxHeight: Int = 0

    /**
     * Created once by initWindow and kept, so onDestroyView removes the same instance that was
     * added.
     */
    @JvmField
    var layoutChangeListener: DecorLayoutListener? = null

    @JvmField
    var fullScreen: Boolean = false

    @StyleRes
    override fun getAnimationStyle(): Int = R.style.DialogBottomToTopAnimation

    open fun getDialogWidth(): Int {
        val screenContext = requireContext()
        val screenSize = ScreenUtils.getDisplaySize(screenContext)
        // a smallest width of at least 600dp counts as a tablet
        val isPad = (minOf(screenSize[0], screenSize[1]) / screenContext.resources.displayMetrics.density + 0.5f)
            .toInt() >= 600
        // Dividing pixels by density, adding 0.5 and truncating rounds the shorter side to dp. For
        // example, 1600x2560 at density 2 gives 800dp and a fixed 375dp width, while 1080x2400 at
        // density 2.75 gives 393dp and full width.
        return if (isPad) {
            DensityUtils.dp2px(context, 375f)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun initContentLayout() {
        setupContentLayout()
    }

    fun setupContentLayout() {
        val bindView = mBinding.root
        // A zero resource id means no background, so the root is made transparent instead.
        if (getBackgroundRes() != 0) {
            bindView.setBackgroundResource(getBackgroundRes())
        } else {
            bindView.setBackgroundColor(Color.TRANSPARENT)
        }
        if (fullScreen) {
            maxHeight = DensityUtils.dp2px(context, 675f)
        } else {
            maxHeight = calcMaxHeight(context)
            // Only non-full-screen dialogs get slide-back, which matches canSlideBack.
            SlideBackLayout(this, null).attach()
        }
    }

    open fun getBackgroundRes(): Int = 0

    open fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Null when the dialog or its window does not exist yet.
     */
    override fun getContainer(): ViewGroup? =
        dialog?.window?.decorView as? ViewGroup

    override fun getContentView(): View? = null

    final override fun canSlideBack(): Boolean = !fullScreen

    override fun onDestroyView() {
        super.onDestroyView()
        layoutChangeListener?.let { listener ->
            dialog?.window?.decorView?.removeOnLayoutChangeListener(listener)
        }
    }

    override fun initWindow() {
        dialog?.window?.let { window ->
            val attributes = window.attributes
            // Width and height come from the overridable getters, and the attributes are then
            // written back so the window applies them.
            attributes?.width = getDialogWidth()
            attributes?.height = getDialogHeight()
            window.setDimAmount(getDimAmount())
            window.attributes = attributes
            window.setGravity(if (fullScreen) Gravity.CENTER else Gravity.BOTTOM)
            window.setWindowAnimations(getAnimationStyle())
            // hide the navigation bar
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(window))
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            if (layoutChangeListener == null) {
                layoutChangeListener = DecorLayoutListener(this)
            }
            window.decorView.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    fun calcMaxHeight(context: Context?): Int {
        return Result.runCatching {
            // Any exception while measuring falls back to 675dp, the same cap that full screen
            // uses.
            ScreenUtils.getScreenSize(context)[1] - ScreenUtils.getStatusBarHeight()
        }.getOrDefault(DensityUtils.dp2px(context, 675f))
    }
}

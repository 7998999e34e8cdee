/*
 * Sizes and places a dialog in one of two layouts, chosen once in onInitViews. On a tablet it is
 * centered, 375 dp wide and capped at 675 dp tall, with the pad background. Otherwise it sits at
 * the bottom, fills the width, hides the system bars and gets slide-back. Each onStart reapplies
 * the window layout. While the dialog is attached, a theme skin change reapplies the background
 * and height limit.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.welririx.libstyle.R as StyleR
import com.welririx.libtrimkit.base.SlideBackLayout
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import kotlin.math.min

open class BaseAdaptPadDialog<VB : ViewBinding>(mContext: Context, themeResId: Int) :
    BaseBottomDialog<VB>(mContext, themeResId),
    ISwitchThemeSkinObserver {

    val tag = "PhotoAdaptPadDialog"

    constructor(context: Context) : this(context, StyleR.style.inputDialog)

    override fun onInitViews() {
        // isTablet must be set before applyLayout, which reads it for the background, the max
        // height and slide-back.
        isTablet = isPadLayout()
        applyLayout()
    }

    override fun applyWindowLayout() {
        window?.apply {
            val params = attributes
            params?.width = getLayoutWidth()
            params?.height = getLayoutHeight()
            setDimAmount(getDimAmount())
            attributes = params
            setGravity(if (isTablet) Gravity.CENTER else Gravity.BOTTOM)
            setWindowAnimations(getWindowAnimationRes())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                StatusBarUtils.applyWindowFlags(this)
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }

            // The listener is made once and kept, so later onStart passes reuse the same instance.
            if (layoutListener == null) layoutListener = LayoutChangeListener(this@BaseAdaptPadDialog)
            this.decorView.addOnLayoutChangeListener(layoutListener)

            ViewCompat.setOnApplyWindowInsetsListener(this.decorView, ViewInsetsListener())
        }

        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Portrait keeps a visible status bar styled for the theme; landscape goes fullscreen.
        if (isPortrait) {
            window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 2) }
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    final override fun isImmersiveEnabled() = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribing on attach is paired with unsubscribing on detach, so theme switches only
        // reach a dialog that is on screen.
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    override fun onDetachedFromWindow() {
        super<BaseBottomDialog>.onDetachedFromWindow()
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    final override fun onStart() {
        super.onStart()
        applyWindowLayout()
        // Only the phone layout hides the status and navigation bars; a swipe brings them back for
        // a while.
        if (!isTablet) {
            window?.let { window ->
                val express = WindowInsetsControllerCompat(window, window.decorView)
                express.hide(WindowInsetsCompat.Type.systemBars())
                express.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        super<ISwitchThemeSkinObserver>.onThemeSkinSwitchRunOnUiThread()
        // The interface default runs first, then the skin pack's background and the height limit
        // are applied again.
        applyLayout()
    }

    override fun getBackgroundResId(): Int {
        return if (isTablet) {
            R.drawable.bg_common_dialog_pad
        } else {
            R.drawable.bg_common_dialog
        }
    }

    override fun getLayoutHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutWidth(): Int {
        TrimLogger.get().verbose(tag, "getDialogWidth: $isTablet")
        return if (isTablet) {
            DensityUtils.dpToPx(context, 375f)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    final override fun applyLayout() {
        // If the theme service has no current skin pack, the background becomes null.
        mBinding.root.background =
            ThemeSkinService.getInstance().currentThemeSkinPack?.getDrawable(getBackgroundResId())

        if (!isTablet) {
            maxHeight = computeHeight(context)

            if (!isTablet) SlideBackLayout(this, getRootView()).attach()
            return
        }

        // 设置最大高度为 375dp 的 1.8 倍
        maxHeight = DensityUtils.dpToPx(context, 675f)
    }

    open fun isPadLayout(): Boolean {
        val context = context
        val width = context?.let {
            // The shorter of the two screen sides is converted to dp and rounded: for example,
            // 1080 px at density 3.0 gives 360.5, stored as 360.
            val screenSize = ScreenUtils.getScreenSize(it)
            var minSide = screenSize[0]
            for (index in 0 until 2) {
                minSide = min(minSide, screenSize[index])
            }
            (minSide / it.resources.displayMetrics.density + 0.5f).toInt()
        } ?: 0
        // A null context gives width 0. The result is true when the shorter side is at least 600
        // dp or when the layout direction is not right-to-left.
        return width >= 600 || !LayoutDirectionUtils.isRtl(context)
    }
}

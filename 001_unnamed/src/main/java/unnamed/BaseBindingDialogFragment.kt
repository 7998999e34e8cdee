package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.welririx.libstyle.R

/**
 * A dialog fragment whose view is the binding VB, inflated from the type argument, that registers in
 * DialogStack under sessionId. Subclasses name the container and content view, the window's size, dim,
 * background and animation. fullScreen2 is true on large screens (shortest side at least 600dp), where the
 * dialog is centred; DialogFragmentLayoutChangeListener rebuilds the layout when that changes.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding>(
    context: Context,
    @StyleRes private val themeRes: Int,
) : DialogFragment(), DialogStack.DialogHost {
    private var binding: VB? = null

    val mContext: Context = context

    var maxHeight: Int = 0

    var fullScreen2: Boolean = false

    var isPortrait: Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /** The key of this dialog in DialogStack. */
    abstract val sessionId: String

    override fun getHostId(): String = sessionId

    abstract val container: ViewGroup

    abstract val contentView: View

    /** 375dp on large screens, the full width otherwise. */
    open val dialogWidth: Int
        get() = if (fullScreen2) DensityUtils.dp2px(mContext, 375f) else ViewGroup.LayoutParams.MATCH_PARENT

    open val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /** 背景蒙蔽程度,[0..1], 0为透明,1为黑色 */
    open val dimAmount: Float
        get() = 1f

    /** The window background (the scrim), 0 for none. */
    open val backgroundRes: Int
        get() = 0

    open val animationStyle: Int
        get() = R.style.DialogBottomToTopAnimation

    val mBinding: VB get() = binding ?: throw IllegalArgumentException("没初始化Binding,请检查")

    override fun getTheme(): Int = themeRes

    open fun initView() {}

    open fun initEvent() {}

    override fun handleBack() {
        releaseBinding()
    }

    /** Recomputes the content's height cap for the current screen. */
    fun initContentLayout() {
        maxHeight = calcMaxHeight(mContext)
    }

    open fun applyWindowParams() {
        val window = dialog?.window ?: return
        val attributes = window.attributes
        attributes?.width = dialogWidth
        attributes?.height = dialogHeight
        window.attributes = attributes
        window.setDimAmount(dimAmount)
        if (backgroundRes != 0) window.setBackgroundDrawableResource(backgroundRes)
        window.setGravity(if (fullScreen2) Gravity.CENTER else Gravity.BOTTOM)
        window.setWindowAnimations(animationStyle)
    }

    /** The screen height less the status bar; 675dp when that cannot be read. */
    fun calcMaxHeight(context: Context?): Int {
        return Result.runCatching {
            ScreenUtils.getScreenSize(context)[1] - ScreenUtils.getStatusBarHeight()
        }.getOrDefault(DensityUtils.dp2px(context, 675f))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingClass = ExecutorUtil.findBindingClass(javaClass, BaseBindingDialogFragment::class.java)
            ?: throw IllegalArgumentException("Unable to resolve ViewBinding generic for ${javaClass.name}")
        binding = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
        initView()
        initEvent()
        return mBinding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /** Dismisses the dialog while its page holds it (one closed with its page is gone), then drops the binding; mBinding throws from then on. */
    open fun releaseBinding() {
        if (isAdded) dismiss()
        binding = null
    }
}

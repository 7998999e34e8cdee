/*
 * Builds a dialog whose layout comes from the view binding type given as the subclass's first
 * generic argument. show() records the orientation, then initialize() inflates that binding by
 * reflection, sets it as content, applies window parameters and runs the onInitView, onLoadData
 * and onBindEvents hooks in that order. The isBindingReady guard keeps the later onCreate call
 * from repeating that work. dismiss() clears the binding, so the next show() inflates again.
 * Except for StartPlayTipDialog, show() also posts a hide_bar_nav event and hides the navigation
 * bar.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.welririx.libstyle.R
import com.lorviro.player.widget.util.VideoUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 基于 view binding 的自定义 dialog 基类
 *
 * 泛型参数 VB 通过反射调用其 inflate 方法创建布局
 */
abstract class BaseBindingDialog<VB : androidx.viewbinding.ViewBinding>
constructor(
    context: Context,
    themeResId: Int,
) : AppCompatDialog(context, themeResId) {
    /**
     * Stays null until reflection inflates it, and becomes null again after a successful dismiss.
     */
    private var binding: VB? = null

    /**
     * Read by applyWindowLayout to choose between a bottom sheet and a side panel.
     */
    protected var isPortraitMode = false


    override fun show() {
        isPortraitMode = VideoUtil.isPortrait(context)
        this.initialize()
        super.show()
        // StartPlayTipDialog returns here, so it neither posts the event nor hides the navigation
        // bar.
        if (this is StartPlayTipDialog) return
        EventBus.getDefault().post(SettingsEntry().apply {
            //隐藏底部导航
            this.name = "hide_bar_nav"
            this.data = null
        })
        window?.apply window@{
            // 1 .设置 隐藏底栏

            decorView.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this@window))
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }


        }

    }

    /**
     * The binding is cleared only when super.dismiss returns normally. If it throws, the error is
     * printed and the old binding stays, so the next show skips re-inflation.
     */
    final override fun dismiss() {
        try {
            super.dismiss()
            binding = null
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }

    open fun getDimAmount(): Float = 1.0f
    /**
     * Throws IllegalArgumentException when read before initialize or after dismiss.
     */
    val mBinding: VB
        get() = if (binding != null) binding!!
        else throw IllegalArgumentException("没初始化Binding,请检查")


    private fun withGenericViewBinding() {
        try {
            // Only the direct superclass is checked. If it is not parameterized, binding stays
            // null and initialize sets no content view.
            val genType = javaClass.genericSuperclass
            if (genType is ParameterizedType) {
                val actualTypeArguments: Array<out Type> = genType.getActualTypeArguments()
                if (actualTypeArguments.size == 0) {
                    return
                }
                // For a subclass declared with FooBinding, this resolves the static
                // FooBinding.inflate(LayoutInflater) and calls it with the dialog's inflater.
                val aClass: Class<*> = actualTypeArguments[0] as Class<*>
                val method = aClass.getDeclaredMethod(
                    "inflate", LayoutInflater::class.java
                )
                binding = method.invoke(null, layoutInflater) as VB
            }
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * 应用布局参数
     * 窗口动画
     */
    fun applyWindowLayout() {
        var width = WindowManager.LayoutParams.MATCH_PARENT
        var height = WindowManager.LayoutParams.MATCH_PARENT
        // In portrait the window is full width, 375 dp high and at the bottom. Otherwise it is 310
        // dp wide, full height and at the end edge.
        val (animationRes, gravity) = if (isPortraitMode) {
            height = DensityUtil.dpToPx(context,375f)
            R.style.DialogBottomToTopAnimation to Gravity.BOTTOM
        } else {
            width= DensityUtil.dpToPx(context,310f)
            R.style.DialogRightToRightAnimation to Gravity.END
        }
        window?.apply {

            // 2. 设置位置、尺寸与外观
            setLayout(width, height)
            setGravity(gravity)
            setBackgroundDrawableResource(android.R.color.transparent) //透明背景
                setWindowAnimations(animationRes)
            // A dim of 0 here replaces the value that applyWindowParams took from getDimAmount.
            setDimAmount(0f)
            // 3. 强制刷新以应用变更
            decorView.requestLayout()
        }
    }
    //子类可以重写,用于控制过渡的动画
    open fun  getWindowAnimations() = R.style.DialogBottomToTopAnimation





    open fun onInitView() {}
    open fun onBindEvents() {}
    open fun onLoadData() {}

    /**
     * 初始化完整流程
     */

    fun initialize() {
        // Makes initialize idempotent while a binding exists, since both show and onCreate call
        // it.
        if (isBindingReady) return
        withGenericViewBinding()
        binding?.root?.let {
            setContentView(it)
        }


        // Window parameters are applied before the hooks, and data loading runs before event
        // binding.
        applyWindowParams()
        onInitView()
        onLoadData()
        onBindEvents()
    }

    /**
     *
     * 窗口参数(尺寸,遮罩,动画)
     */
    open fun applyWindowParams() {
        window?.apply {
            // StartPlayTipDialog keeps its current width and height. Every other dialog is
            // stretched to match the parent.
            if (this@BaseBindingDialog !is StartPlayTipDialog) attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            this.setDimAmount(getDimAmount())
            this.setWindowAnimations(getWindowAnimations())


        }
    }


    val isBindingReady: Boolean
        get() = binding != null


    /**
     * 加载布局并初始化
     *
     * @param savedInstanceState
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()

    }

}

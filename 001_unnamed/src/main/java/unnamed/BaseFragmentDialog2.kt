/*
 * Base dialog fragment that inflates its ViewBinding by reflection on the subclass's generic
 * argument. onCreateView inflates the binding, applies the window size, dim amount and animation,
 * and then calls initView and initEvent in that order, so both can use mBinding. A configuration
 * change recomputes portrait and applies the window parameters again.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.welririx.libstyle.R

abstract class BaseFragmentDialog2<VB : ViewBinding>(
    context: Context,
    @StyleRes private val theme: Int = R.style.dialog,
    private val fullScreen: Boolean = true
): DialogFragment(), DialogInterface.OnKeyListener {
    private var binding: VB? = null
    protected val hostContext = context

    /**
     * Read from the constructor context once, and afterwards only refreshed in
     * onConfigurationChanged.
     */
    var portrait = context.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        applyWindowParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style and the given theme are set here in onCreate, before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, theme)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 通过 inflate(LayoutInflater) 推断 ViewBinding
     */
    private fun withGenericViewBinding() {
        // Walks the generic supertypes up to DialogFragment to find the binding class. Without one
        // it throws, so every subclass must supply a concrete VB.
        val foundBindingClass = ExecutorUtil.findBindingClass(javaClass, DialogFragment::class.java)
            ?: throw IllegalArgumentException("Unable to resolve ViewBinding generic for ${javaClass.name}")
        // 约定：所有 ViewBinding 都提供静态方法信息 inflate(LayoutInflater)
        val inflate = foundBindingClass.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java
        )

        // The receiver is null because inflate is static. It uses this fragment's layoutInflater,
        // not the inflater passed to onCreateView.
        binding = inflate.invoke(null, layoutInflater) as VB
    }

    @SuppressLint("MissingInflatedId")
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        withGenericViewBinding()
        // The dialog can be null here. The safe call then skips setCanceledOnTouchOutside, and
        // applyWindowParams returns early.
        val dialog = this.dialog
        dialog?.setCanceledOnTouchOutside(true)
        applyWindowParams()
        initView()
        initEvent()
        return mBinding.root
    }

    open fun getAnimationStyle(): Int {
        return R.style.DialogBottomToTopAnimation
    }

    /** 背景蒙蔽程度,[0..1], 0为透明,1为黑色 */
    open val dimAmount: Float
        get() = 1f

    open fun initView() {}

    @CallSuper
    open fun initEvent() {}

    open fun applyWindowParams() {
        // Without a dialog window there is nothing to size, so nothing is applied.
        val window = dialog?.window ?: return
        // Only full-screen dialogs are forced to MATCH_PARENT in both directions. Otherwise the
        // theme's size stays.
        if (fullScreen) {
            val attributes = window.attributes
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
        window.setDimAmount(dimAmount)
        window.setWindowAnimations(getAnimationStyle())
    }

    final override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled on any event other than ACTION_DOWN, or on a null event, so one press
        // dismisses once. Other keys return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && (event == null || event.action != KeyEvent.ACTION_DOWN)) {
            dismiss()
            return true
        }
        return false
    }

    /**
     * Throws before onCreateView has run and after releaseBinding.
     */
    val mBinding: VB get() = binding ?: throw IllegalArgumentException("没初始化Binding,请检查")

    /** Shows the dialog even after the host has saved its state. */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /**
     * Dismisses first, then drops the binding. Any later mBinding access throws.
     */
    open fun releaseBinding() {
        dismiss()
        binding = null
    }

}

/*
 * Base dialog that inflates its ViewBinding by reflection on first setup, installs the binding
 * root as content and sizes the window. It then runs three subclass hooks in order: onBindView,
 * onInitViews and onBindListeners. Setup is reached from both show and onCreate, but the null
 * check on binding means only the first call does any work. Because dismiss clears binding, a
 * later show inflates again. show also refreshes isPortrait and, unless isImmersiveEnabled returns
 * false, hides the navigation bar around the call to super.show.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.welririx.libstyle.R
import com.welririx.libtrimkit.base.SlideBackLayout

abstract class BaseBindingDialog2<VB : ViewBinding> : AppCompatDialog, ContainerHost {
    /**
     * Null before setup and after a successful dismiss; mBinding is the non-null accessor and
     * throws IllegalArgumentException while this is null.
     */
    var binding: VB? = null
    var isPortrait = false

    constructor(context: Context) : this(context, R.style.dialog)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        val orientation = context.resources?.configuration?.orientation
        isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    val mBinding: VB
        get() = binding ?: throw IllegalArgumentException("没初始化Binding,请检查")

    /**
     * Resolves the concrete VB class through ExecutorUtil.findBindingClass, then invokes that
     * class's static inflate(LayoutInflater) with a null receiver; a binding class without that
     * exact overload makes getDeclaredMethod throw.
     */
    private fun withGenericViewBinding() {
        val bindingClass = ExecutorUtil.findBindingClass(this.javaClass, AppCompatDialog::class.java)
            ?: throw IllegalArgumentException("Unable to resolve ViewBinding generic for ${this.javaClass.name}")
        val inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        binding = inflateMethod.invoke(null, layoutInflater) as VB
    }

    override fun getContainer(): ViewGroup? = null

    open fun getDimAmount(): Float {
        return 1.0f
    }

    override fun getHostContext(): Context? = null

    override fun dismiss() {
        try {
            super.dismiss()
            // Cleared only after super.dismiss returns; if dismiss throws, the exception is
            // printed and the old binding is kept, so the next setupDialog will not inflate again.
            binding = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    final override fun getContentView(): View? = null

    open fun getWindowAnimationRes(): Int {
        return R.style.DialogBottomToTopAnimation
    }

    fun setupDialog() {
        // show calls this before super.show, and on a first show super.show triggers onCreate,
        // which calls it again; the early return keeps that second call from inflating twice or
        // re-running the hooks.
        if (binding != null) {
            return
        }

        withGenericViewBinding()
        binding?.root?.let { setContentView(it) }
        applyWindowLayout()
        onBindView()
        onInitViews()
        onBindListeners()

    }

    open fun onBindView() {
    }

    open fun onInitViews() {
    }

    open fun onBindListeners() {

    }

    open fun applyWindowLayout() {
        window?.let { window ->
            if (isFullWidth()) {
                val attributes = window.attributes
                attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = (attributes)
            } else {
                val attributes = window.attributes
                attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = (attributes)
            }
            // isAttached returns false here, so SlideBackLayout is attached only when a subclass
            // returns true; it reads mBinding, which setupDialog has inflated before calling this
            // method.
            if (isAttached){
                val slideBackLayout = SlideBackLayout(this, mBinding.root)
                slideBackLayout.attach()
            }
            window.setDimAmount(getDimAmount())
            window.setWindowAnimations(getWindowAnimationRes())
        }
    }

    open fun isFullWidth(): Boolean {
        return !(this is AlbumInitSelectStorageDialog)
    }



    open fun isImmersiveEnabled(): Boolean {
        return this !is PhotoToastDialog
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
    }

    override fun isAttached(): Boolean = false

    override fun show() {
        // Re-read on every show because the orientation may have changed since the constructor
        // ran.
        isPortrait = (context.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT)
        if (isImmersiveEnabled()) {
            // The window is shown unfocusable and gets focus back only after the navigation-hiding
            // flag and ImmersiveModeListener are in place.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        setupDialog()
        super.show()
        if (isImmersiveEnabled()) {
            @Suppress("DEPRECATION")
            window?.let { window ->
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                decorView.setOnSystemUiVisibilityChangeListener(
                    ImmersiveModeListener(
                        window
                    )
                )
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }
    }
}

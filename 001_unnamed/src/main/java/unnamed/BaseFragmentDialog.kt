/*
 * Base dialog fragment for panels over the video player screen. It finds its ViewBinding through
 * reflection on the subclass's type argument and stretches the window to full screen. When the
 * dialog holds a bottom sheet, it opens and pins the sheet at full height. onCreate sets the
 * style, and onCreateView inflates the binding, lays out the window, then runs initView and
 * initEvent. onViewCreated sets up the sheet once the dialog shows. show() hides the navigation
 * bar through an event, and a 3 s timer hides it again.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.libstyle.R
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.player.widget.util.VideoUtil
import java.lang.reflect.ParameterizedType

abstract class BaseFragmentDialog<VB : ViewBinding>(context: VideoActivity, themeResId: Int) : DialogFragment() {

    /**
     * Null until onCreateView has inflated it; read it through mBinding.
     */
    var binding: VB? = null

    val styleRes: Int = R.style.dialog

    val fullScreen = true

    val hideNavBar = true

    val dialogContext: Context = context

    /**
     * The same object as dialogContext; show() uses its fragment manager.
     */
    private val hostActivity: VideoActivity = context

    /** Shows the dialog over the player screen it was made for. */
    fun show() = show(hostActivity.supportFragmentManager, javaClass.simpleName)

    /**
     * Taken from the constructor context, then updated on each configuration change.
     */
    var isPortrait: Boolean = VideoUtil.isPortrait(context)

    /** Run when the panel is dismissed; the player clears it once playback completes. */
    var callback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling.
        callback?.invoke()
    }

    /** 3 s after the panel shows, the navigation bar that a touch may have brought back is hidden again. */
    val autoHideTimer: CountDownTimer = object : CountDownTimer(3000L, 1000L) {
        // Ticks are ignored; only the finish matters.
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            if (hideNavBar) dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * 通过反射调用泛型参数 VB 的 inflate 方法生成对应的 Binding 对象
     */
    @Suppress("UNCHECKED_CAST")
    private fun withGenericViewBinding() {
        // Only the direct superclass is read. A subclass written as class X :
        // BaseFragmentDialog<XBinding> gets XBinding.inflate(layoutInflater). Anything that leaves
        // the type argument unresolved leaves binding null.
        val superclass = javaClass.genericSuperclass
        if (superclass is ParameterizedType) {
            val typeArguments = superclass.actualTypeArguments
            if (typeArguments.isNotEmpty()) {
                val cls = typeArguments[0] as Class<VB>
                val inflateMethod = cls.getDeclaredMethod("inflate", LayoutInflater::class.java)
                // The generated inflate(LayoutInflater) is static, hence the null receiver.
                binding = inflateMethod.invoke(null, layoutInflater) as VB
            }
        }
    }

    /**
     * Throws if called before onCreateView or when the reflection found no binding.
     */
    val mBinding: VB get() = binding ?: throw IllegalArgumentException("没初始化Binding,请检查")

    open fun initEvent() {
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // Orientation changes redo the full-screen size and animation on the existing window.
        updateWindowLayout()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, styleRes)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Must come first, since initView, initEvent and the returned root all read mBinding.
        withGenericViewBinding()
        val dialog = this.dialog
        // requesting to turn the title OFF
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(true)
        // Done here and again on configuration changes; a null dialog skips it.
        updateWindowLayout()
        initView()
        initEvent()
        return mBinding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            // The window does not take input focus.
            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setOnShowListener {
                // The sheet exists only when the dialog is a BottomSheetDialog; otherwise nothing
                // is set up.
                val bottomSheet = findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->  BottomSheetBehavior.from(sheet).apply {
                    // A peek height of the full screen height means even the collapsed state
                    // covers the screen.
                    peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    setState(BottomSheetBehavior.STATE_EXPANDED)
                    isHideable = false
                    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {}
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // Resets the offset on every slide, so dragging doesn't move the
                            // sheet.
                            bottomSheet.translationY = 0F
                        }
                    })
                } }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val timer: CountDownTimer = autoHideTimer
        // Cancelling first makes each show restart the 3 s countdown.
        timer.cancel()
        if (hideNavBar) {
            val bus = AppEventBus.getInstance()
            val event = TagEvent()
            event.tag = "hide_bar_nav"
            // Posted before the dialog is added, as a "hide_bar_nav" TagEvent with value false.
            event.value = false
            bus.post(event)
        }
        super.show(manager, tag)
        timer.start()
    }

    /**
     * Read by updateWindowLayout; subclasses may return another animation.
     */
    open val animationStyle: Int get() = R.style.DialogBottomToTopAnimation

    open fun initView() {
    }

    open fun updateWindowLayout() {
        val window = dialog?.window
        window?.apply {
            if (fullScreen) {
                val params = attributes
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = params
            }
            // Full dim behind the panel.
            setDimAmount(1f)
            setWindowAnimations(animationStyle)
        }
    }

}

/*
 * Hosts a Flutter route inside a dialog fragment whose panel slides up and fades in over a tinted
 * background, and slides down and fades out on close. Each instance gets a random session id; on
 * resume it registers in DialogStack and detaches the content of the dialog below, and on detach
 * it removes itself, pops its route and hands the engine back to the new top dialog. The window
 * fills the screen while the panel is sized from the screen's shorter side in dp, with 600 dp
 * dividing narrow screens from wide ones. A route result that is not a map reaches the callback as
 * null.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.commit
import com.welririx.libstyle.R
import com.lorviro.trim_common_plugin.databinding.FlutterFragmentDialogV2Binding
import java.util.HashMap
import java.util.UUID

class FlutterPageHost(context: Activity, name: String, routeParams: HashMap<*, *>?, callback: ((Map<String, Any>?) -> Unit)?) : BaseBindingDialogFragment<FlutterFragmentDialogV2Binding>(context, com.welririx.libstyle.R.style.fragmentDialog), DialogStack.DialogHost {
    init {
        maxHeight = calcMaxHeight(context)
        // Screens at least 600 dp on the shorter side get a centred panel; smaller ones anchor it
        // to the bottom, as applyWindowParams applies.
        fullScreen2 = screenMinDp(context) >= 600
    }
    /**
     * Random per instance; keys this dialog in DialogStack and names the route popped in onDetach.
     */
    override val sessionId = UUID.randomUUID().toString()
    /**
     * The wrapped callback turns a failed result, or one that is not a map, into null.
     */
    @Suppress("UNCHECKED_CAST")
    internal val contentFragment = FlutterContainerFragment(sessionId, name, routeParams as HashMap<String, Any>?,
        callback?.let { cb -> { result: Result<Any?> -> cb(result.getOrNull() as? Map<String, Any>) } })
    var showAnimator: AnimatorSet? = null
    override val container: ViewGroup
        get() = mBinding.layoutContainer
    override val contentView: View
        get() = mBinding.layoutFragment
    override val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * A narrow screen outside portrait fills the height; every other case caps the panel at
     * maxHeight.
     */
    val contentHeight: Int
        get() {
            val min = screenMinDp(mContext)
            val isNarrow = min < 600
            return if (isNarrow && !isPortrait) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                maxHeight
            }
        }

    override val dimAmount: Float
        get() = -1f

    // 屏幕较短边的 dp 值，context 为空时为 0
    private fun screenMinDp(context: Context?): Int {
        if (context == null) return 0
        val screenSize = ScreenUtils.getScreenSize(context)
        val min = minOf(screenSize[0], screenSize[1])
        // Rounds to the nearest dp: 1080 px at density 2.625 is 411.4, plus 0.5 gives 411.
        return (min / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Runs from onStart and again after configuration changes, so window size, gravity and panel
     * size follow rotation.
     */
    override fun applyWindowParams() {
        dialog?.window?.apply {
            val params = attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            setDimAmount(dimAmount)
            attributes = params
            setGravity(if (fullScreen2) Gravity.CENTER else Gravity.BOTTOM)
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            SystemBarsStyler.styleStatusBarForTheme(this, 6)
            // 判断是否为横屏
            val isLandscape = this@FlutterPageHost.context?.resources?.configuration?.orientation != Configuration.ORIENTATION_PORTRAIT
            // On narrow landscape screens the navigation bar is hidden, and the listener hides it
            // again whenever the system brings it back.
            if (isLandscape && screenMinDp(mContext) < 600) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                decorView.setOnSystemUiVisibilityChangeListener {
                    if ((it and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    }
                }
            }
            val contentLayoutParams = mBinding.layoutFragment.layoutParams as FrameLayout.LayoutParams
            contentLayoutParams.apply {
                height = contentHeight
                // Same narrow, non-portrait test as contentHeight; otherwise the width comes from
                // the base class's dialogWidth, not this class's MATCH_PARENT override.
                width = if (run {
                        val min = screenMinDp(mContext)
                        val isNarrow = min < 600
                        isNarrow && !isPortrait
                    }) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    super@FlutterPageHost.dialogWidth
                }
            }
            if (fullScreen2) {
                contentLayoutParams.gravity = Gravity.CENTER
            } else {
                contentLayoutParams.gravity = Gravity.BOTTOM
            }
            mBinding.layoutFragment.layoutParams = contentLayoutParams
        }
    }

    /**
     * Shared by the show and hide animations, in milliseconds.
     */
    val animDuration = 300L
    var hideAnimator: AnimatorSet? = null

    /**
     * The hide animation mirrors the show animation: the background fades to transparent while
     * content slides down by maxHeight and fades out. The binding is released only after the
     * animation ends. Nothing runs if the fragment is already detached or being removed, or already hiding (each
     * album list closes the top page on a share's answer).
     */
    fun hideWithAnimation() {
        if (isDetached || isRemoving || hideAnimator != null) return
        val backgroundAnimator = ValueAnimator.ofObject(ArgbEvaluator(), context?.resources?.getColor(R.color.fn_bg_overlay), Color.TRANSPARENT).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                dialog?.window?.setBackgroundDrawable(ColorDrawable(value))
            }
        }

        val translateY = ValueAnimator.ofFloat(0f, maxHeight.toFloat()).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                mBinding.layoutFragment.translationY = value
            }
        }

        val alphaAnimator = ObjectAnimator.ofFloat(mBinding.layoutFragment, "alpha", 1f, 0f)

        // Assigning hideAnimator before start makes any further call return at the guard above.
        hideAnimator = AnimatorSet().apply {
            playTogether(backgroundAnimator, translateY,alphaAnimator)
            duration = animDuration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    releaseBinding()
                }
            })
            start()
        }
    }

    /**
     * Called by the next dialog's onResume when it covers this one, so the content fragment lets
     * go of the engine.
     */
    override fun detachContent() {
        contentFragment.onDetachEngine()
    }

    /**
     * Called from another dialog's onDetach once this one is top again; reattaches the content
     * fragment to the engine.
     */
    override fun closeContent() {
        contentFragment.onAttachEngine()
    }

    /**
     * Goes through the guarded hide animation, so repeated close calls run it once.
     */
    override fun close() {
        hideWithAnimation()
    }

    override val backgroundRes: Int
        get() = R.color.fn_bg_overlay
    /**
     * Portrait enters from the bottom; other orientations use the right-side style.
     */
    override val animationStyle: Int
        get() = if (isPortrait) com.lorviro.trim_common_plugin.R.style.DialogBottomToTopAnimation_onlyShow
        else R.style.DialogRightToRightAnimation
    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Outside taps and system cancel are turned off; taps on the container and the back key both
     * go to handleBack instead.
     */
    override fun initEvent() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        mBinding.layoutContainer
            .setOnClickListener {
                handleBack()
            }
        // Only back key-down is consumed; key-up and other keys return false and pass on.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // 在这里处理返回键的逻辑
                handleBack()
                true  // 返回 true，表示事件已被处理
            } else {
                false // 返回 false，表示事件未被处理
            }
        }
    }

    /**
     * Releases the binding at once, without the hide animation that close runs.
     */
    override fun handleBack() {
        releaseBinding()
    }

    /**
     * Adds the content fragment, then parks the panel maxHeight below its place and animates it up
     * and in while the background tints.
     */
    override fun initView() {
        initContentLayout()
        childFragmentManager.commit {
            add(mBinding.layoutFragment.id, contentFragment)
        }
        mBinding.layoutFragment.layoutParams = mBinding.layoutFragment.layoutParams.apply {
            height = contentHeight
        }
        // Set before the animator starts so the first frame does not show the panel in place.
        mBinding.layoutFragment.translationY = maxHeight.toFloat()

        val colorAnim = ValueAnimator.ofObject(
            ArgbEvaluator(),
            Color.TRANSPARENT,
            context?.resources?.getColor(R.color.fn_bg_overlay)
        ).apply {
            addUpdateListener {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(it.animatedValue as Int))
            }
        }

        val translateAnim = ValueAnimator.ofFloat(maxHeight.toFloat(), 0f).apply {
            addUpdateListener {
                mBinding.layoutFragment.translationY = it.animatedValue as Float
            }
        }

        val alphaAnim = ObjectAnimator.ofFloat(mBinding.layoutFragment, "alpha", 0f, 1f)
        showAnimator = AnimatorSet().apply {
            playTogether(colorAnim, translateAnim, alphaAnim)
            duration = animDuration
            start()
        }
    }

    /**
     * Stops any running animation with the view and clears both fields, which also reopens the
     * hideAnimator guard.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showAnimator?.cancel()
        hideAnimator?.cancel()
        showAnimator = null
        hideAnimator = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also calls the content fragment's onDestroy directly, after this fragment's own.
        contentFragment.onDestroy()
    }


    /**
     * Order matters: detach the engine, drop this session from DialogStack, pop its route, and
     * only then ask the new top dialog, if any, to reattach.
     */
    override fun onDetach() {
        super.onDetach()
        contentFragment.onDetachEngine()
        val currentSessionId = sessionId
        DialogStack.remove(currentSessionId)
        // The pop callback ignores its result.
        EngineBindingHolder.api?.popRoute(EngineBindingHolder.PopRouteCallback<Void> {
        }, currentSessionId)
        DialogStack.currentDialog()?.closeContent()
    }

    override fun onResume() {
        super.onResume()
        val currentSessionId = sessionId
        // The top dialog is read before registering, so it is the one underneath; takeIf skips
        // detaching when this dialog is already top.
        DialogStack.currentDialog()?.takeIf { it != this }?.detachContent()

        DialogStack.register(currentSessionId, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces STYLE_NORMAL while keeping the theme already set.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onStart() {
        super.onStart()
        applyWindowParams()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Size and gravity depend on orientation, so both the panel layout and the window are redone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initContentLayout()
        applyWindowParams()
    }
}

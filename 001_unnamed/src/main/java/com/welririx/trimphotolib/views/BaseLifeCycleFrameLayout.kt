package com.welririx.trimphotolib.views

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.reflect.ParameterizedType

/**
 * A frame layout with its own lifecycle (CREATED after construction, STARTED while attached, DESTROYED after
 * detach) and two view models: FVM from the fragment the view sits in (the activity when it sits in none) and
 * AVM from the activity. Both are looked up on the first attach; [onBindActivity] and [initObserve] follow.
 */
abstract class BaseLifeCycleFrameLayout<FVM : ViewModel, AVM : ViewModel> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleOwner {

    private var lifecycleRegistry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
    var mFragmentViewModel: FVM? = null
    var mActivityViewModel: AVM? = null

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** Hands the view its fragment-level view model before it is attached. */
    fun attachFragmentViewModel(viewModel: FVM?) {
        mFragmentViewModel = viewModel
    }

    /** The activity-level view model, for a host that looks it up itself. */
    @Suppress("UNCHECKED_CAST")
    var activityViewModel: ViewModel?
        get() = mActivityViewModel
        set(value) {
            mActivityViewModel = value as AVM?
        }

    /** Called once the activity's view model is known, on every attach. */
    open fun onBindActivity(activity: ComponentActivity) {
    }

    /** Called after [onBindActivity] with the fragment's view model, on every attach. */
    open fun initObserve(viewModel: FVM?) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A destroyed registry cannot go back up, so a reattach starts a new one.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        val activity = findActivity() ?: return
        if (mActivityViewModel == null) {
            mActivityViewModel = viewModelOf(activity, 1)
        }
        if (mFragmentViewModel == null) {
            val owner: ViewModelStoreOwner =
                runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull() ?: activity
            mFragmentViewModel = viewModelOf(owner, 0)
        }
        onBindActivity(activity)
        initObserve(mFragmentViewModel)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    private fun findActivity(): ComponentActivity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is ComponentActivity) return c
            c = c.baseContext
        }
        return null
    }

    /** The view model of the class given as type argument [index] of this class. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewModel> viewModelOf(owner: ViewModelStoreOwner, index: Int): T? {
        var type: Class<*>? = javaClass
        while (type != null && type.superclass != BaseLifeCycleFrameLayout::class.java) {
            type = type.superclass
        }
        val arg = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.getOrNull(index)
        val vmClass = arg as? Class<T> ?: return null
        return ViewModelProvider(owner)[vmClass]
    }
}

/*
 * A frame layout that is its own LifecycleOwner and fetches its activity-scoped view model itself.
 * The lifecycle is CREATED on construction, STARTED on attach and DESTROYED on detach, and a new
 * registry is made on re-attach. On attach the view finds the ComponentActivity and fills the view
 * model from the type argument if it is unset, then calls onBindActivity. Detach calls
 * onUnbindActivity.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welririx.libframework.framework.base.BaseViewModel
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

open class BaseAvmLifeCycleFrameLayout<AVM : ViewModel> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleOwner {

    /**
     * initLifecycle replaces this with a new instance whenever the old one has reached DESTROYED,
     * so observers added to an earlier registry do not carry over.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry
    /**
     * A weak reference, so this view does not keep the view model alive. bindViewModel, the
     * mActivityViewModel setter and release all write here.
     */
    var mActivityViewModelWeakRef: WeakReference<AVM>? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /** The activity's view model, held through [mActivityViewModelWeakRef]. */
    var mActivityViewModel: AVM?
        get() = mActivityViewModelWeakRef?.get()
        set(value) {
            mActivityViewModelWeakRef = value?.let { WeakReference(it) }
        }

    init {
        initLifecycle()
    }

    private fun initLifecycle() {
        lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unregisterLifecycleObserver()
            }
        }
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // lifecycle reads lifecycleRegistry, so the registry must be assigned above before this
        // line.
        lifecycleObserver?.let { lifecycle.addObserver(it) }
    }

    /**
     * 绑定父组件的ViewModel
     */
    fun bindViewModel(viewModel: BaseViewModel) {
        mActivityViewModelWeakRef = WeakReference(viewModel as AVM)
    }

    /** Binds the activity's view model that the view shows. */
    open fun onBindViewModel(viewModel: AVM) {
        mActivityViewModel = viewModel
    }

    /** Called on every attach, once the activity's view model is known. */
    open fun onBindActivity(activity: ComponentActivity) {
    }

    /** Called on every detach. */
    open fun onUnbindActivity() {
    }

    /** Drops the view model. */
    open fun release() {
        mActivityViewModelWeakRef = null
    }

    open fun releaseResources() {
        release()
    }

    open fun unregisterLifecycleObserver() {
        lifecycleObserver?.let { lifecycle.removeObserver(it) }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            // 因为 LifecycleRegistry 对象无法迁移状态，所以需重新创建
            initLifecycle()
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // Without a ComponentActivity in the context chain, neither the view model lookup nor
        // onBindActivity runs.
        val activity = findActivity() ?: return
        if (mActivityViewModel == null) {
            mActivityViewModel = activityViewModel(activity)
        }
        onBindActivity(activity)
    }

    /**
     * Going from STARTED to DESTROYED sends onStop and onDestroy to observers. Because this method
     * is final, subclasses hook detach through onUnbindActivity.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
        onUnbindActivity()
    }

    private fun findActivity(): ComponentActivity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is ComponentActivity) return c
            c = c.baseContext
        }
        return null
    }

    /** The activity's view model of the class given as this class's type argument. */
    @Suppress("UNCHECKED_CAST")
    private fun activityViewModel(activity: ComponentActivity): AVM? {
        // Climbs to the class that directly extends this base. For Y : X with X :
        // BaseAvmLifeCycleFrameLayout<MyVm>, it stops at X.
        var type: Class<*>? = javaClass
        while (type != null && type.superclass != BaseAvmLifeCycleFrameLayout::class.java) {
            type = type.superclass
        }
        // Takes the first type argument of that superclass, which is MyVm in the example. If that
        // argument is not a plain Class, such as a type variable, no view model is returned.
        val vmClass = (type?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.getOrNull(0) as? Class<AVM>
            ?: return null
        // Scoped to the activity, so every view asking for the same class in that activity shares
        // one instance.
        return ViewModelProvider(activity)[vmClass]
    }
}

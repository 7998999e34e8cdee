package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import com.welririx.libframework.framework.base.BaseViewModel
import java.lang.ref.WeakReference

/**
 * The view has its own lifecycle: CREATED after construction, STARTED while attached, DESTROYED
 * after detach.
 */
open class BaseAvmLifeCycleFrameLayout<AVM : ViewModel> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleOwner {

    private lateinit var lifecycleRegistry: LifecycleRegistry
    var mActivityViewModelWeakRef: WeakReference<AVM>? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    init {
        initLifecycle()
    }

    private fun initLifecycle() {
        // The observer removes itself once its registry is destroyed.
        lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unregisterLifecycleObserver()
            }
        }
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // lifecycle returns the registry just assigned, so the observer is added to the new
        // registry.
        lifecycleObserver?.let { lifecycle.addObserver(it) }
    }

    /**
     * 绑定父组件的ViewModel
     */
    fun bindViewModel(viewModel: BaseViewModel) {
        // The cast is unchecked; a mismatched view model is not caught here. The weak reference
        // leaves the view model's lifetime to its owner.
        mActivityViewModelWeakRef = WeakReference(viewModel as AVM)
    }

    open fun unregisterLifecycleObserver() {
        lifecycleObserver?.let { lifecycle.removeObserver(it) }
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A destroyed registry cannot move back up, so a reattach builds a new one; observers
        // added to the old registry do not carry over.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            // 因为 LifecycleRegistry 对象无法迁移状态，所以需重新创建
            initLifecycle()
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }
}

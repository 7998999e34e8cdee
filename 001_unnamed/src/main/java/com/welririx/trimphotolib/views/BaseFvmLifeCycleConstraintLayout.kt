/*
 * Constraint layout that is its own LifecycleOwner and holds a fragment view model passed in
 * through bindViewModel. The lifecycle is CREATED on construction, STARTED on attach and DESTROYED
 * on detach, and the registry is recreated on the next attach. Both attach and detach are final.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import com.welririx.libframework.framework.base.BaseViewModel
import unnamed.FragmentViewModelBinder

/**
 * 内部带生命周期，且带Fragment ViewModel的Constraint Layout
 */
open class BaseFvmLifeCycleConstraintLayout<FVM : ViewModel>
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs), LifecycleOwner, FragmentViewModelBinder<FVM> {


    /**
     * Held strongly but cleared on destroy, so after each detach the view model must be bound
     * again.
     */
    var mFragmentViewModel: FVM? = null

    private lateinit var lifecycleRegistry: LifecycleRegistry

    private var lifecycleObserver: DefaultLifecycleObserver? = null

    init {
        initLifecycle()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * The cast to FVM is unchecked at runtime, since the type argument is erased.
     */
    override fun bindViewModel(vm: BaseViewModel) {
        @Suppress("UNCHECKED_CAST")
        mFragmentViewModel = vm as FVM
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            // 因为 LifecycleRegistry 对象无法迁移状态，所以需重新创建
            initLifecycle()
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if(lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    /**
     * lifecycle reads lifecycleRegistry, so the registry is assigned before the observer is added.
     */
    private fun initLifecycle() {
        lifecycleObserver = object : DefaultLifecycleObserver {
            // Runs on detach: it drops the view model and removes this observer from the registry
            // that is ending.
            override fun onDestroy(owner: LifecycleOwner) {
                mFragmentViewModel = null
                lifecycleObserver?.let { lifecycle.removeObserver(it) }
            }
        }
        // 存在无法迁移状态，所以需重新创建
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleObserver?.let { lifecycle.addObserver(it) }
    }

}

/*
 * Frame layout that is its own LifecycleOwner and holds a fragment view model set through
 * bindViewModel. The lifecycle is CREATED on construction, STARTED on attach and DESTROYED on
 * detach, and a new registry is made on the next attach. Unlike the constraint layout version,
 * attach and detach can be overridden here, and the view model is kept across a detach.
 */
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
import unnamed.FragmentViewModelBinder

/**
 * 内部带生命周期，且带Fragment ViewModel的Frame Layout
 * 注意各个状态的处理
 * 避免放入RV等复用模式的window去
 */
open class BaseFvmLifeCycleFrameLayout<FVM : ViewModel>
@JvmOverloads constructor(
    var mContext: Context, attrs: AttributeSet?
) : FrameLayout(mContext, attrs), LifecycleOwner, FragmentViewModelBinder<FVM> {


    var mFragmentViewModel: FVM? = null

    private lateinit var lifecycleRegistry: LifecycleRegistry

    private var lifecycleObserver: DefaultLifecycleObserver? = null

    init {
        initLifecycle()
    }

    /**
     * Routed through the open bindFragmentViewModel, so subclasses can react when the view model
     * arrives.
     */
    override fun bindViewModel(vm : BaseViewModel) {
        bindFragmentViewModel(vm as FVM)
    }

    private fun initLifecycle() {
        lifecycleObserver = object : DefaultLifecycleObserver {
            // This only removes the observer; mFragmentViewModel stays set after destroy.
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycleObserver?.let { lifecycle.removeObserver(it) }
            }
        }
        // 由于生命周期状态不能变回去，因此创建对象
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleObserver?.let { lifecycle.addObserver(it) }
    }


    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            // 因存在无法迁移状态，所以需重新创建
            initLifecycle()
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * An override must call super here, or the lifecycle never reaches DESTROYED and observers
     * never see onStop and onDestroy.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if(lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    open fun bindFragmentViewModel(f : FVM) {
        mFragmentViewModel = f
    }

}

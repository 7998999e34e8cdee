/*
 * Gives a fragment a view model chosen from its own generic type, then drives the page's loading,
 * empty, content, skeleton, error, no-network and dialog states from that view model. In
 * onViewCreated the view model is created first, registered as a lifecycle observer, and only then
 * are the state flows subscribed and the one-time onNetwork hook scheduled, since both read
 * viewModel. onNetwork runs at most once per fragment instance.
 */
package com.welririx.libframework.framework.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import unnamed.GenericTypeResolver
import unnamed.ViewBindingFragment
import unnamed.flowLaunch

/**
 *<p>
 * 基于ViewBinding的无需xml的初始化映射的Fragment基类。接管添加ViewModel
 *</p>
 */
abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> :
    ViewBindingFragment<VB>() {
    /**
     * The property's getter would also compile to getViewModel(), clashing with the explicit
     * method below, so the getter is given another JVM name. Reading it before onViewCreated
     * throws, because it is lateinit.
     */
    @get:JvmName("viewModelValue")
    lateinit var viewModel: VM

    /** The page's view model, for callers that ask for it by method. */
    fun getViewModel(): VM = viewModel

    /**
     * Hook for the first load; the default does nothing.
     */
    open fun onNetwork() {

    }

    /**
     * Kept on the fragment rather than the view, so a recreated view does not run onNetwork again.
     */
    private var isNetworkComplete = false

    private fun initNetwork() {
        // The view's lifecycle scope is cancelled when the view is destroyed, which stops this
        // loop.
        viewLifecycleOwner.lifecycleScope.launch {
            // onNetwork() runs only on the first STARTED transition
            // The block restarts on every STARTED transition, so the flag lives outside it.
            // Setting it in finally means a throwing onNetwork() is not retried when the fragment
            // starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (!isNetworkComplete) {
                    try {
                        onNetwork()
                    } finally {
                        isNetworkComplete = true
                    }
                }
            }
        }
    }

    private fun registerDefUIChange() {
        flowLaunch {
            // Each flow is collected only while the fragment's lifecycle is at least STARTED. An
            // empty message selects the default showLoading().
            viewModel.defUI.showLoading.flowWithLifecycle(lifecycle)
                .collect { message ->
                    if (message.isNotEmpty()) {
                        showLoading(message)
                    } else {
                        showLoading()
                    }
                }
        }
        flowLaunch {
            viewModel.defUI.showEmpty.flowWithLifecycle(lifecycle)
                .collect {
                    showEmpty()
                }
        }
        flowLaunch {
            viewModel.defUI.showContent.flowWithLifecycle(lifecycle)
                .collect {
                    showContent()
                }
        }
        flowLaunch {
            viewModel.defUI.showSkeleton.flowWithLifecycle(lifecycle)
                .collect {
                    showSkeleton()
                }
        }
        flowLaunch {
            viewModel.defUI.showError.flowWithLifecycle(lifecycle)
                .collect {
                    showError()
                }
        }
        flowLaunch {
            viewModel.defUI.showNetWorkErr.flowWithLifecycle(lifecycle)
                .collect {
                    showNoNetwork()
                }
        }
        flowLaunch {
            viewModel.defUI.showLoadingDialog.flowWithLifecycle(lifecycle)
                .collect {
                    // A null message is passed on as an empty string.
                    showLoadingDialog(it ?: "")
                }
        }
        flowLaunch {
            viewModel.defUI.dismissLoadingDialog.flowWithLifecycle(lifecycle)
                .collect {
                    dismissLoadingDialog()
                }
        }
    }

    private fun resolveViewModelClass(clazz: Class<*>): Class<out BaseViewModel> {
        // If no view model type argument is resolved, BaseViewModel itself is used.
        return GenericTypeResolver.resolveClassArgument(
            clazz,
            ViewBindingFragment::class.java,
            BaseViewModel::class.java
        ) as Class<out BaseViewModel>?
            ?: BaseViewModel::class.java
    }

    private fun withGenericViewModel() {
        val modelClass = resolveViewModelClass(javaClass)
        // Scoped to this fragment, so a recreated view gets the same view model instance.
        viewModel = ViewModelProvider(this)[modelClass] as VM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        withGenericViewModel()
        lifecycle.addObserver(viewModel)
        super.onViewCreated(view, savedInstanceState)
        registerDefUIChange()
        initNetwork()
    }
}

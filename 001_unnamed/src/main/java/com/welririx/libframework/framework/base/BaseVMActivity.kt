/*
 * Base screen that builds its view model from the subclass's type arguments, observes it with the
 * lifecycle and maps its defUI flows to page states and a loading dialog. onCreate does all this
 * before the base onCreate runs, then has onNetwork run once on the first arrival at STARTED.
 */
package com.welririx.libframework.framework.base

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import unnamed.GenericTypeResolver
import unnamed.LoadingDialog
import unnamed.flowLaunch

/**
 * MVVM模式的基类 BaseVMActivity
 */
abstract class BaseVMActivity<DB: ViewBinding, VM: BaseViewModel> : BaseActivity<DB>() {

    /**
     * Renames the generated getter on the JVM so it does not clash with the explicit
     * getViewModel(), which has the same signature.
     */
    @get:JvmName("viewModelValue")
    lateinit var viewModel : VM

    /** The page's view model, for callers that ask for it by method. */
    fun getViewModel(): VM = viewModel

    fun initViewModel() {
        // Falls back to BaseViewModel when the resolver returns null; the unchecked cast to VM
        // then depends on the subclass's type argument matching.
        viewModel =  ViewModelProvider(this).get(GenericTypeResolver.resolveClassArgument(javaClass,BaseActivity::class.java,BaseViewModel::class.java)?: BaseViewModel::class.java) as VM// as VM =>强制转化为指定类型
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: addObserver and the flow subscriptions read the lateinit viewModel,
        // which throws if read before it is set.
        initViewModel()
        lifecycle.addObserver(viewModel)
        registorDefUIChange()
        super.onCreate(savedInstanceState)
        initNetwork()
    }

    // 首次进入 STARTED 时只调用一次 onNetwork
    private fun initNetwork() {
        lifecycleScope.launch {
            var isComplete = false
            // The block reruns on each return to STARTED, so STARTED, STOPPED, STARTED calls
            // onNetwork only on the first pass; finally marks it done even if onNetwork throws.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (!isComplete) {
                    try {
                        this@BaseVMActivity.onNetwork()
                    } finally {
                        isComplete = true
                    }
                }
            }
        }
    }

    open fun onNetwork(){

    }

    // 注册 UI 事件
    private fun registorDefUIChange() {
        flowLaunch {
            viewModel.defUI.showLoading.collect{
                // Empty text selects the parameterless overload.
                if (it.isNotEmpty()) {
                    showLoading(it)
                } else {
                    showLoading()
                }
            }
        }
        flowLaunch {
            viewModel.defUI.showEmpty.collect{
                showEmpty()
            }
        }
        flowLaunch {
            viewModel.defUI.showContent.collect{
                showContent()
            }
        }
        flowLaunch {
            viewModel.defUI.showSkeleton.collect{
                showSkeleton()
            }
        }
        flowLaunch {
            viewModel.defUI.showError.collect{
                showError()
            }
        }
        flowLaunch {
            viewModel.defUI.showNetWorkErr.collect{
                showNoNetwork()
            }
        }
        flowLaunch {
            viewModel.defUI.showLoadingDialog.flowWithLifecycle(
                lifecycle
            ).collect{
                // A null message becomes empty text.
                showLoadingDialog(it ?: "")
            }
        }
        flowLaunch {
            viewModel.defUI.dismissLoadingDialog.flowWithLifecycle(
                lifecycle
            ).collect{
                dismissLoadingDialog()
            }
        }
    }

    open var mLoadingDialog : LoadingDialog? = null

    open fun showLoadingDialog(text : String = ""){
        // Dismissing the previous dialog first keeps only one shown and tracked.
        mLoadingDialog?.dismiss()
        val loadingDialog = LoadingDialog(this, text)
        loadingDialog.show()
        mLoadingDialog = loadingDialog
    }

    fun dismissLoadingDialog(){
        mLoadingDialog?.dismiss()
    }

}

/*
 * Turns the PageStateView calls into events that observers can collect, with one flow per page
 * state held in defUI. Each method launches a coroutine in viewModelScope and emits a text or Unit
 * into the matching flow. Callers can therefore invoke it from non-suspending code and return
 * before the emit finishes. Emits still pending when the ViewModel is cleared are cancelled with
 * the scope.
 */
package com.welririx.libframework.framework.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.FlowFactory
import unnamed.PageStateView

open class BaseViewModel : ViewModel() , PageStateView, DefaultLifecycleObserver{

    /**
     * Created on first access with no locking, so that first access should happen on a single
     * thread; later reads return the same instance.
     */
    val defUI by lazy(LazyThreadSafetyMode.NONE) { UiEvents() }

    /**
     * Being inner, each instance keeps a reference to its owning view model.
     */
    inner class UiEvents {
        val showLoading = FlowFactory.createFlow<String>()
        val dismissLoading = FlowFactory.createFlow<Unit>()
        val showContent = FlowFactory.createFlow<Unit>()
        val showEmpty = FlowFactory.createFlow<Unit>()
        val showError = FlowFactory.createFlow<Unit>()
        val showNetWorkErr = FlowFactory.createFlow<Unit>()
        val showSkeleton = FlowFactory.createFlow<Unit>()
        val showToast = FlowFactory.createFlow<String>()
        val showLoadingDialog = FlowFactory.createFlow<String?>()
        val dismissLoadingDialog = FlowFactory.createFlow<Unit>()
    }

    override fun dismissLoading() {
        // emit is a suspending call, hence the launch.
        viewModelScope.launch {
            defUI.dismissLoading.emit(Unit)
        }
    }

    override fun dismissLoadingDialog() {
        viewModelScope.launch {
            defUI.dismissLoadingDialog.emit(Unit)
        }
    }

    override fun showContent() {
        viewModelScope.launch {
            defUI.showContent.emit(Unit)
        }
    }

    override fun showEmpty() {
        viewModelScope.launch {
            defUI.showEmpty.emit(Unit)
        }
    }

    override fun showError() {
        viewModelScope.launch {
            defUI.showError.emit(Unit)
        }
    }

    override fun showLoading(text: String) {
        viewModelScope.launch {
            defUI.showLoading.emit(text)
        }
    }

    override fun showLoadingDialog(text: String) {
        viewModelScope.launch {
            defUI.showLoadingDialog.emit(text)
        }
    }

    override fun showNetWorkErr() {
        viewModelScope.launch {
            defUI.showNetWorkErr.emit(Unit)
        }
    }

    override fun showSkeleton() {
        viewModelScope.launch {
            defUI.showSkeleton.emit(Unit)
        }
    }

    /**
     * The text is emitted unchanged, so observers decide how to present it.
     */
    override fun showToast(text: String) {
        viewModelScope.launch {
            defUI.showToast.emit(text)
        }
    }
}

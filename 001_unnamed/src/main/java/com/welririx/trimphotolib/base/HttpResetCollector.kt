package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiHolderViewModel
import unnamed.PhotoHttpUtil

class HttpResetCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<Unit> {
    /**
     * Unit carries no data; only the emission matters. View models that are not ApiHolderViewModel
     * ignore it.
     */
    override suspend fun emit(value: Unit) {
        // Give an HTTP view model a freshly created API service
        if (activity.viewModel is ApiHolderViewModel) {
            val viewModel = activity.viewModel as ApiHolderViewModel
            viewModel.api = PhotoHttpUtil.getApiService()
        }
    }
}

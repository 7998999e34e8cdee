package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.HttpViewModel
import unnamed.PhotoHttpUtil

class HttpResetCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<Unit> {
    /**
     * Unit carries no data; only the emission matters. View models that are not HttpViewModel
     * ignore it.
     */
    override suspend fun emit(value: Unit) {
        // Give an HTTP view model a freshly created API service
        if (activity.viewModel is HttpViewModel) {
            val viewModel = activity.viewModel as HttpViewModel
            viewModel.api = PhotoHttpUtil.getApiService()
        }
    }
}

package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ShareDownloadDialog

class ListDialogCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        // Every emitted list opens its own new dialog; earlier dialogs are not reused.
        ShareDownloadDialog(activity, value).show()
    }
}

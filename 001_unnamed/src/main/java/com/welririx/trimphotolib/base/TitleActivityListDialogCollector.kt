package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import com.welririx.trimphotolib.bean.DownloadModel
import unnamed.ShareDownloadDialog

/**
 * Builds and shows a new ShareDownloadDialog for every emitted list.
 */
class TitleActivityListDialogCollector(private val activity: BaseTitleVmActivity<*, *>) : FlowCollector<List<DownloadModel?>> {
    override suspend fun emit(command: List<DownloadModel?>) {
        ShareDownloadDialog(activity, command).show()
    }
}

/*
 * Opens a fresh ShareDownloadDialog for each emitted list of download models, null entries
 * included, passing the list unchanged.
 */
package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import com.welririx.trimphotolib.bean.DownloadModel
import unnamed.ShareDownloadDialog

class ListDialogCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<List<DownloadModel?>> {
    override suspend fun emit(value: List<DownloadModel?>) {
        ShareDownloadDialog(activity, value).show()
    }
}

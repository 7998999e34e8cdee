/*
 * Turns each emitted batch-download count into a dialog whose confirm button runs a
 * FlutterNavigateAction.
 */
package com.welririx.trimphotolib.base

import com.welririx.trimphotolib.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FlutterNavigateAction
import unnamed.StringResources
import unnamed.showDialog

class BatchDownloadCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The count both picks the plural form and fills the format argument, so 1 and 5 can give
        // different wording.
        showDialog(
            activity = activity,
            message = StringResources.quantityString(
                R.plurals.batch_download,
                value,
                *arrayOf<Any>(value)
            ),
            confirmText = StringResources.string(R.string.watch),
            navigationAction = FlutterNavigateAction()
        )
    }
}

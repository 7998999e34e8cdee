/*
 * Shows each emitted string as it is, as a dialog message whose watch-labelled confirm button runs
 * a FlutterNavigateAction.
 */
package com.welririx.trimphotolib.base

import com.welririx.trimphotolib.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FlutterNavigateAction
import unnamed.StringResources
import unnamed.showDialog

class MessageCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<String> {
    /**
     * Unlike BatchDownloadCollector, nothing is formatted from resources, so the emitter must
     * supply finished wording.
     */
    override suspend fun emit(value: String) {
        showDialog(
            activity = activity,
            message = value,
            confirmText = StringResources.string(R.string.watch),
            navigationAction = FlutterNavigateAction()
        )
    }
}

/*
 * Shows each string from toastFlow as a toast on the collecting activity.
 */
package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

class ToastMessageCollector(private val activity: BaseTitleVmActivity<*, *>) : FlowCollector<String> {
    override suspend fun emit(command: String) {
        activity.showToast(command)
    }
}

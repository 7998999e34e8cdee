/*
 * Shows each emitted string as a toast on the activity, one toast per emission.
 */
package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.showToast

class ToastCollector(
    private val activity: BaseNoTitleVmActivity<*, *>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        showToast(activity, value)
    }
}

package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ListDialog

/**
 * Builds and shows a new ListDialog for every emitted list.
 */
class ListDialogCollector2(private val activity: BaseTitleVmActivity<*, *>) : FlowCollector<List<*>> {
    override suspend fun emit(command: List<*>) {
        ListDialog(activity, command).show()
    }
}

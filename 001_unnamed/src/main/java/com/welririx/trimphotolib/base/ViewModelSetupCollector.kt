/*
 * Each PhotoHttpUtil.photoFlow emission reruns configureViewModelDispatcher; the Unit value
 * carries nothing.
 */
package com.welririx.trimphotolib.base

import kotlinx.coroutines.flow.FlowCollector

class ViewModelSetupCollector(private val activity: BaseTitleVmActivity<*, *>) : FlowCollector<Unit> {
    override suspend fun emit(command: Unit) {
        activity.configureViewModelDispatcher()
    }
}

/*
 * Refetches the owning explore screen's data whenever a global sync event of type ReFreshData
 * arrives, and ignores every other action type.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType

class RefreshEventCollector(private val activity: ExploreBaseActivity<*,*>) :FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        if (value.actionType == SyncActionType.ReFreshData){
            activity.fetchData()
        }
    }
}

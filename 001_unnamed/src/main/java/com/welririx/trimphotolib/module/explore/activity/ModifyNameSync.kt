/*
 * Calling the instance emits an UpdatePersons sync directly into globalDataSyncFlow instead of
 * going through emitGlobalDataSync.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import unnamed.GlobalDataSyncBus
import unnamed.SyncActionType

class ModifyNameSync {
    operator suspend fun invoke() {
            GlobalDataSyncBus.globalDataSyncFlow.emit(
                GlobalDataSync(SyncActionType.UpdatePersons)
            )
    }

}

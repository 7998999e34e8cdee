package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import unnamed.Dispatchers2
import unnamed.SyncActionType

class ModifyNameSync {
    operator suspend fun invoke() {
            // Emits directly on globalDataSyncFlow instead of calling emitGlobalDataSync.
            Dispatchers2.globalDataSyncFlow.emit(
                GlobalDataSync(SyncActionType.UpdatePersons)
            )
    }

}

package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import unnamed.Dispatchers2
import unnamed.SyncActionType

class RemovePhotoSyncB {
    /**
     * Emits the same UpdatePersons sync as RemovePhotoSyncA, through emitGlobalDataSync.
     */
    operator suspend fun invoke() {
        Dispatchers2.emitGlobalDataSync(GlobalDataSync(SyncActionType.UpdatePersons))
    }
}

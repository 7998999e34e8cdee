/*
 * Calling the instance broadcasts an UpdatePersons sync on the global bus through
 * emitGlobalDataSync.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import unnamed.GlobalDataSyncBus
import unnamed.SyncActionType

class RemovePhotoSyncA {
    operator suspend fun invoke() {
        GlobalDataSyncBus.emitGlobalDataSync(GlobalDataSync(SyncActionType.UpdatePersons))
    }
}

/*
 * Invoking it posts an UpdatePersons event via GlobalDataSyncBus.emitGlobalDataSync, behaving the
 * same as RemovePhotoSyncA.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import unnamed.GlobalDataSyncBus
import unnamed.SyncActionType

class RemovePhotoSyncB {
    operator suspend fun invoke() {
        GlobalDataSyncBus.emitGlobalDataSync(GlobalDataSync(SyncActionType.UpdatePersons))
    }
}

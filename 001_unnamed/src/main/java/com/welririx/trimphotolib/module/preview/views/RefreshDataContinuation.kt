package com.welririx.trimphotolib.module.preview.views

import com.welririx.trimphotolib.bean.GlobalDataSync
import unnamed.SyncActionType
import unnamed.GlobalDataSyncBus

/**
 * Used by [com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout.handleFileMoveOrCopy]:
 * requests a global data refresh when the count is positive.
 */
internal suspend fun refreshDataContinuation(count: Int) {
    // A zero or negative count skips the refresh, so no sync event is emitted.
    if (count > 0) {
        GlobalDataSyncBus.emitGlobalDataSync(GlobalDataSync(SyncActionType.ReFreshData))
    }
}

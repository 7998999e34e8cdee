/*
 * Turns global sync events into a deferred refresh. For the four listed action types it only
 * raises the activity's refresh flag, which onResume later consumes; every other action type is
 * ignored.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType

/**
 * [PhotoInMapActivity]观察器
 *
 * 同步事件
 */
class GlobalSyncObserver<T>(private val activity: PhotoInMapActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if the flow ever emits something other than
        // GlobalDataSync.
        when ((value as GlobalDataSync).actionType) {
            // 重新刷新
            SyncActionType.ReFreshData,
            SyncActionType.Delete,
            SyncActionType.AddRecycleBin,
            SyncActionType.RefreshLocation -> {
                activity.isNeedRefeshPhotoData = true
            }
            else -> {
            }
        }
    }
}

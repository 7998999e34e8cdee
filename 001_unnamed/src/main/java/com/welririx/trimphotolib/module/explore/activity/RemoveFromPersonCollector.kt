package com.welririx.trimphotolib.module.explore.activity

import androidx.lifecycle.lifecycleScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.SyncActionType
import unnamed.GlobalDataSyncBus
import unnamed.ToastUtil

/**
 * 从人物中移除 Collector - 处理移除结果
 */
class RemoveFromPersonCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        handleRemoveResult(value)
    }

    /**
     * An empty list means failure and leaves the photo grid untouched.
     */
    private suspend fun handleRemoveResult(list: List<Int>) {
        if (list.isEmpty()) {
            ToastUtil.showMessage(scope, activity.getString(R.string.explore_removefrom_failed))
        } else {
            val message = activity.getString(R.string.explore_removefrom_success)
            ToastUtil.showMessage(scope, message)
            GlobalDataSyncBus.emitSync(GlobalDataSync(SyncActionType.UpdatePersons))
            // Removed photos leave this grid first. A RefreshFace sync carrying the same ids as
            // strings follows: the photos stay in the library, only their people changed.
            val l = list.map { it.toLong() }
            activity.removePhotos(l.toList())
            // Not awaited: it runs on the activity's lifecycleScope and is cancelled when the
            // activity is destroyed.
            activity.lifecycleScope.launch {
                GlobalDataSyncBus.globalDataSyncFlow.emit(GlobalDataSync(SyncActionType.RefreshFace, l.map { it.toString() }))
            }
        }
    }
}

/*
 * Handles the result of adding photos to a person, given as a list of ids where an empty list
 * means failure. On success it shows a toast with a watch action and announces an UpdatePersons
 * sync. It then drops the photos from this activity's grid and broadcasts a Delete sync for the
 * same ids.
 */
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
import unnamed.showWithAction
import unnamed.WatchClickListener

/**
 * 添加到人物 Collector - 处理添加结果
 */
class AddToPersonCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        handleAddResult(value)
    }

    private suspend fun handleAddResult(list: List<Int>) {
        if (list.isEmpty()) {
            ToastUtil.showMessage(scope, activity.getString(R.string.explore_addtoperson_failed))
        } else {
            val message = activity.getString(R.string.explore_addtoperson_success)
            val action = activity.getString(R.string.watch)
            ToastUtil.showWithAction(activity, message, action, WatchClickListener(activity))
            GlobalDataSyncBus.emitSync(GlobalDataSync(SyncActionType.UpdatePersons))
            // Ids become Long for the grid and strings for the sync, so [3, 7] turns into [3L, 7L]
            // and then ["3", "7"].
            val l = list.map { it.toLong() }
            activity.removePhotos(l.toList())
            // The Delete emission runs in the activity's lifecycle scope, so it does not suspend
            // this collector.
            activity.lifecycleScope.launch {
                GlobalDataSyncBus.globalDataSyncFlow.emit(GlobalDataSync(SyncActionType.Delete, l.map { it.toString() }))
            }

        }
    }
}

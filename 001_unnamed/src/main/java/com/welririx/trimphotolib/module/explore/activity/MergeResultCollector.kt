/*
 * Reacts to each merge outcome. Failure only shows a message. Success shows a message, broadcasts
 * an UpdatePersons sync so person lists elsewhere reload, and asks the view model to reload this
 * person's detail and timeline.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType
import unnamed.SyncChangeHelper
import unnamed.showToast

class MergeResultCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onMergeResult(value)

    private suspend fun onMergeResult(result: Boolean) {
        if (!result) {
            scope.showToast(activity.getString(R.string.explore_merge_failed))
        } else {
            scope.showToast(activity.getString(R.string.explore_merge_success))
            SyncChangeHelper.notifyListChanged(GlobalDataSync(SyncActionType.UpdatePersons))
            // Both reloads use the shown person's id; when personInfo is null, nothing is
            // requested.
            activity.personInfo?.let {
                activity.viewModel.getPersonDetail(it.id)
                activity.viewModel.getPersonTimeline(it.id)
            }
        }
    }
}

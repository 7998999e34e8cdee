/*
 * Handles the success flag of a cover change. Failure only shows a toast. Success shows a toast,
 * broadcasts an UpdatePersons sync and reloads the shown person's detail.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType
import unnamed.GlobalDataSyncBus
import unnamed.ToastUtil

class CoverUpdateCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleCoverResult(value)
    }

    private suspend fun handleCoverResult(success: Boolean) {
        if (!success) {
            ToastUtil.showMessage(scope, activity.getString(R.string.explore_cover_failed))
        } else {
            ToastUtil.showMessage(scope, activity.getString(R.string.explore_cover_success))
            GlobalDataSyncBus.emitSync(GlobalDataSync(SyncActionType.UpdatePersons))
            // Detail is reloaded only while the activity holds a person; otherwise only the sync
            // is sent.
            activity.personInfo?.let { person ->
                activity.viewModel.getPersonDetail(person.id)
            }
        }
    }
}

/*
 * Handles the outcome of removing the shown person. Failure only shows a message and leaves the
 * screen open. Success shows a message, broadcasts UpdatePersons, sets RESULT_OK for the caller
 * and finishes.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.app.Activity.RESULT_OK
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType
import unnamed.SyncChangeHelper
import unnamed.showToast

class RemoveResultCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onRemoveResult(value)
    private suspend fun onRemoveResult(result: Boolean) {
        if (!result) {
            scope.showToast(activity.getString(R.string.explore_remove_failed))
        } else {
            scope.showToast(activity.getString(R.string.explore_remove_success))
            SyncChangeHelper.notifyListChanged(GlobalDataSync(SyncActionType.UpdatePersons))
            // The result is set before finish so that the launching screen receives RESULT_OK.
            activity.setResult(RESULT_OK)
            activity.finish()
        }
    }
}

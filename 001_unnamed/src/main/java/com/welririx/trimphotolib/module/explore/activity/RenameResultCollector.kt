/*
 * Applies a rename outcome, treating activity.personName as the pending new name. On success, the
 * title and the cached personInfo take that name, a search runs with it, UpdatePersons is
 * broadcast, and the pending name is cleared.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType
import unnamed.SyncChangeHelper
import unnamed.showToast

class RenameResultCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onRenameResult(value)

    private suspend fun onRenameResult(result: Boolean) {
        if (!result) {
            scope.showToast(activity.getString(R.string.explore_rename_error))
            // Only this failure branch dismisses the loading dialog here; the success branch
            // leaves it as it is.
            activity.dismissLoadingDialog()
        } else {
            activity.setPersonName(activity.personName)
            activity.personInfo?.name = activity.personName
            scope.showToast(activity.getString(R.string.explore_rename_success))

            activity.viewModel.search(activity.personName)

            SyncChangeHelper.notifyListChanged(GlobalDataSync(SyncActionType.UpdatePersons))
            // The name is cleared last because every step above reads it.
            activity.personName = ""
        }
    }
}

/*
 * Handles the signal that the shown person no longer exists and ignores the emitted value. It
 * shows a message and the empty state, broadcasts UpdatePersons so person lists drop the entry,
 * then finishes the activity.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType
import unnamed.SyncChangeHelper
import unnamed.showToast

class PersonNotExistCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        scope.showToast(activity.getString(R.string.explore_person_not_exist))
        activity.showEmpty()
        SyncChangeHelper.notifyListChanged(GlobalDataSync(SyncActionType.UpdatePersons))
        activity.finish()
    }
}

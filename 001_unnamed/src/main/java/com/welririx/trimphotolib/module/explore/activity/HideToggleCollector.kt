/*
 * Reports the result of hiding or showing a person. The collected Boolean is the success flag and
 * goes straight to handleResult. A failure only shows a toast. A success broadcasts an
 * UpdatePersons sync, shows a toast and reloads the person's detail.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.GlobalDataSyncBus
import unnamed.SyncActionType
import unnamed.showToast

class HideToggleCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleResult(value)
    }

    /**
     * The loading dialog is dismissed on both outcomes. isHide is read before the detail reloads
     * (a toggle reloads the person), so true means a show was requested.
     */
    suspend fun handleResult(success: Boolean) {
        activity.dismissLoadingDialog()
        // On failure nothing is broadcast and the detail is not reloaded, so personInfo keeps its
        // current isHide.
        if (!success) {
            activity.personInfo?.let { person ->
                if (person.isHide) {
                    scope.showToast(activity.getString(R.string.explore_show_person_failed))
                } else {
                    scope.showToast(activity.getString(R.string.explore_hide_person_failed))
                }
            }

            return
        }

        // The sync is broadcast before the toast and reload, so bus listeners learn that the
        // person list changed.
        GlobalDataSyncBus.emitGlobalDataSync(
            GlobalDataSync(SyncActionType.UpdatePersons)
        )
        activity.personInfo?.let { person ->
            if (person.isHide) {
                scope.showToast(activity.getString(R.string.explore_show_person_success))
            } else {
                scope.showToast(activity.getString(R.string.explore_hide_person_success))
            }

            activity.viewModel.getPersonDetail(person.id)
        }
    }

}

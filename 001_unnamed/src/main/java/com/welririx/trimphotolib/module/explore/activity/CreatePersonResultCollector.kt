/*
 * Reports the result of creating a person. A non-negative value is the new person's id and a
 * negative value is a failure.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SyncActionType
import unnamed.GlobalDataSyncBus
import unnamed.PersonDetailLauncher
import unnamed.ToastUtil
import unnamed.showWithAction

/**
 * 创建人物结果 Collector
 */
class CreatePersonResultCollector(
    private val scope: CoroutineScope,
    private val activity: PersonDetailActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0) {
            val message = activity.getString(R.string.explore_removecreate_success)
            val action = activity.getString(R.string.watch)
            // The watch action's listener is built from the new id and the activity.
            ToastUtil.showWithAction(activity, message, action, PersonDetailLauncher(value, activity))
            // Only the success branch announces UpdatePersons; failures send no sync.
            GlobalDataSyncBus.emitSync(GlobalDataSync(SyncActionType.UpdatePersons))
        } else {
            // -404 gets its own not_exist message, and every other negative value, such as -1,
            // shows the generic failure toast.
            when (value) {
                -404 -> {
                    ToastUtil.showMessage(scope, activity.getString(R.string.not_exist))
                }

                else -> {
                    ToastUtil.showMessage(scope, activity.getString(R.string.explore_removecreate_failed))
                }
            }
        }
    }
}

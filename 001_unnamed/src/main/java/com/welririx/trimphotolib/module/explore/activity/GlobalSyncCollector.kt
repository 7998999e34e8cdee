/*
 * On any global sync event, this leaves select mode and, if a person is loaded, reloads that
 * person's detail through the view model.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.flow.FlowCollector

internal class GlobalSyncCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<GlobalDataSync> {

    override suspend fun emit(value: GlobalDataSync) {
        activity.exitSelectMode()
        activity.personInfo?.let {
            activity.viewModel.getPersonDetail(it.id)
        }
    }
}

/*
 * Each refresh signal reloads the current person's detail, but is ignored while select mode is on
 * or no person is loaded.
 */
package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector(
    val activity: PersonDetailActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!activity.selectMode) {

            activity.personInfo?.let {
                activity.viewModel.getPersonDetail(it.id)
            }
        }

    }
}

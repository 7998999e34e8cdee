/*
 * Shows the content view, puts each emitted category list into the activity's adapter, then
 * finishes the refresh on the binding's mRefresh view.
 */
package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.FlowCollector

class ScreenObjectListCollector<T>(
    private val activity: ScreenObjectActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val categories = value as List<Nothing>
        activity.showContent()
        activity.categoryAdapter?.setData(categories)
        activity.binding.mRefresh.finishRefresh()
    }
}

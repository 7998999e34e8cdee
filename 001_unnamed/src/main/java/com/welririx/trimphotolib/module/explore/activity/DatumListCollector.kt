/*
 * Hands each emitted datum list, null included, straight to the activity's adapter, then shows
 * content and ends pull-to-refresh.
 */
package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.FlowCollector

class DatumListCollector(private val activity: DatumActivity) : FlowCollector<List<Any>?> {

    override suspend fun emit(value: List<Any>?) {
        with(activity) {
            showContent()
            adapter3?.setItems(value)
            binding.mRefresh.finishRefresh()
        }
    }
}

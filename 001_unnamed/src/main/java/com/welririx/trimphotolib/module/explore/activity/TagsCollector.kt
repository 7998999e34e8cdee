/*
 * Applies each tag page from the flow to TagsActivity. It shows the content, adds the page to the
 * activity's shared tag list, gives the adapter a copy and ends the refresh indicator.
 */
package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.FlowCollector

class TagsCollector(private val activity: TagsActivity) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val response = value as List<Any>?
        val tags = activity.tags
        activity.showContent()
        if (!response.isNullOrEmpty()) {
            // A page shorter than pageSize is treated as the last one, which stops further scroll
            // requests.
            if (response.size < activity.pageSize) {
                activity.hasMore = false
            }
            val newData = mutableListOf<Any>()
            // During a pull-to-refresh the response replaces the list instead of being appended to
            // it.
            if (activity.binding.mRefresh.isRefreshing) {
                tags.clear()
                tags.addAll(response)
            } else {
                tags.addAll(response)
            }

            newData.addAll(tags)
            activity.tagAdapter?.setData(newData)
            activity.binding.mRefresh.finishRefresh()
        } else {
            if (activity.binding.mRefresh.isRefreshing) {
                tags.clear()
                activity.tagAdapter?.setData(mutableListOf<Any>())
            }
            activity.binding.mRefresh.finishRefresh()
        }
    }
}

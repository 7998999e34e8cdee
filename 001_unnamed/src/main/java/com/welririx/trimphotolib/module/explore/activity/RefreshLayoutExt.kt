package com.welririx.trimphotolib.module.explore.activity

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Stops the pull-down and pull-up indicators once their loads are no longer running. */
fun SmartRefreshLayout.updateRefreshState(isRefreshing: Boolean, isLoadingMore: Boolean) {
    if (!isRefreshing) finishRefresh()
    if (!isLoadingMore) finishLoadMore()
}

package com.welririx.trimphotolib.module.explore.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

/**
 * Because handle does nothing, the base helper's decision triggers no action here.
 */
class PersonDetailRefreshDecision : SimpleMultiListener() {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Nothing to do for the person detail screen.
    }
}

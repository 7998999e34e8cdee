/*
 * A refresh multi-listener whose refresh callback does nothing.
 */
package com.welririx.trimphotolib.module.map

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

class RefreshListener : SimpleMultiListener() {

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}

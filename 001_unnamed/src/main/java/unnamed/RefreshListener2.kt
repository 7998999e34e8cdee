package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** The pull-to-refresh callback of SmartRefreshLayout, under the names the pages use. */
typealias RefreshListener2 = OnRefreshListener
typealias RefreshEvent = RefreshLayout

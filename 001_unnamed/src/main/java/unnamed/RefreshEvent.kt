package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout

/** The refresh layout SmartRefreshLayout passes its callbacks, under the name the pages use. */
typealias RefreshEvent = RefreshLayout

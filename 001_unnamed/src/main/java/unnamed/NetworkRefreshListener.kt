/*
 * On a refresh status change, leaves select mode first if it is active and passes an empty list to
 * toggleSelectMode, then calls onNetwork.
 */
package unnamed

import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class NetworkRefreshListener(private val page: RefreshablePage) : OnRefreshListener {
        override fun onStatusChanged(status: RefreshEvent) {
            if (page.selectMode) {
                page.exitSelectMode()
                page.toggleSelectMode(ArrayList())
            }
            page.onNetwork()
        }
}

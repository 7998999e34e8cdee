/*
 * On pull-to-refresh, leaves selection mode first if it is on, passing an empty selection list,
 * then reloads through onNetwork.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.ArrayList

class RefreshListener(val fragment: DateAlbumDetailFragment) :
    OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        if (fragment.selectMode) {
            fragment.resetSelectMode()
            fragment.toggleSelectMode(ArrayList())
        }
        fragment.onNetwork()
    }
}

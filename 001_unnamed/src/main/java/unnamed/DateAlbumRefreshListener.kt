package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pull-to-refresh on the date album page: the album detail is loaded again. */
class DateAlbumRefreshListener(private val fragment: DateAlbumDetailFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.onRefresh()
    }
}

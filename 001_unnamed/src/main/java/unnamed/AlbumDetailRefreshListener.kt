package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pull-to-refresh on the album detail page: the album and its photos are loaded again. */
class AlbumDetailRefreshListener(private val fragment: NormalAlbumDetailFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.refreshContent()
    }
}

/*
 * Forwards a pull-to-refresh event from the refresh layout to the activity by calling
 * refreshPhotos, ignoring the layout argument.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity

class RecentAddPicturesRefreshListener(val activity: RecentAddPicturesActivity) : OnRefreshListener {
    override fun onRefresh(event: RefreshLayout) {
        activity.refreshPhotos()
    }
}

package unnamed

import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity

class RecentAddPicturesRefreshListener(val activity: RecentAddPicturesActivity) : RefreshListener2 {
    /**
     * Every refresh event reloads the photos, and the event itself is ignored.
     */
    override fun onRefresh(event: RefreshEvent) {
        activity.refreshPhotos()
    }
}

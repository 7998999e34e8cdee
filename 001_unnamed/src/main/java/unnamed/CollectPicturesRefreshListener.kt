package unnamed

import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity

class CollectPicturesRefreshListener(val activity: CollectPicturesActivity) :
    RefreshListener {
    override fun onRefresh(it: RefreshView) {
        activity.run {
            // Selection is cleared before reloading, so no stale selection survives the refresh.
            if (selectMode) {
                clearSelection()
                updateSelection(mutableListOf())
            }
            reloadData()
        }
    }
}

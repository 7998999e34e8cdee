/*
 * Pull-to-refresh handler for the collected-pictures screen: when selection mode is on, the
 * selection is cleared and set to an empty list before the activity reloads its data.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity

class CollectPicturesRefreshListener(val activity: CollectPicturesActivity) :
    OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        activity.run {
            if (selectMode) {
                clearSelection()
                updateSelection(arrayListOf())
            }
            reloadData()
        }
    }
}

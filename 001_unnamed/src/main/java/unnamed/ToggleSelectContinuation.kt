/*
 * Emits a SelectInfo that pairs the activity's current selectMode with the given photo list into
 * the view model's selectInfoFlow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

internal suspend fun PhotoMapListActivity.toggleSelectModel(selectID: ArrayList<PhotoItem>) {
    viewModel.selectionFlows().selectInfoFlow.emit(
        SelectInfo(
            selectMode,
            selectID
        )
    )
}

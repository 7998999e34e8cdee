package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

internal suspend fun PhotoMapListActivity.toggleSelectModel(selectID: ArrayList<String?>) {
    // Sends the current selectMode together with the given IDs as a single SelectInfo.
    getViewModel().getSelectState().selectFlow.emit(
        SelectInfo(
            selectMode,
            selectID
        )
    )
}

/*
 * Emits the fragment's select mode and the given items as a SelectInfo on the title UI's primary
 * flow. It does nothing when there is no page or title UI.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo

suspend fun ToggleSelectModeCoroutine(fragment: PhotosFragment, selectedItems: List<PhotoItem>) {
    val absTabFlowUI = fragment.albumPersonPage?.titleUi ?: return
    val flow = absTabFlowUI.primaryFlow
    val selectInfo = SelectInfo(fragment.isSelectMode, selectedItems)
    flow.emit(selectInfo)
}

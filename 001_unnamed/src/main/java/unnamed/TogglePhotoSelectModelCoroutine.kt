/*
 * Emits selection state to the upload view model's title flows. An enabled secondary flow is first
 * cleared with an empty, non-selecting SelectInfo. The primary flow then gets the select mode and
 * the PhotoItem entries of the selection.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo

suspend fun togglePhotoSelectModel(
    viewModel: PhotoDirViewFragment,
    selectedItems: ArrayList<Any?>
) {
    val g = viewModel.uploadViewModel
    if (g != null && g.isSecondaryEnabled) {
        val g1 = viewModel.uploadViewModel
        val flow2 = g1?.titleUi?.secondaryFlow
        if (flow2 != null) {
            flow2.emit(SelectInfo(false, ArrayList()))
        }
    }

    val g2 = viewModel.uploadViewModel
    val flow1 = g2?.titleUi?.primaryFlow
    if (flow1 != null) {
        flow1.emit(SelectInfo(
            viewModel.isSelectMode,
            selectedItems.filterIsInstance<PhotoItem>()
        ))
    }
}

package unnamed

import com.welririx.trimphotolib.bean.SelectInfo

suspend fun ToggleSelectModeCoroutine(fragment: PhotosFragment, selectedItems: List<String>) {
    // Nothing is emitted without a title UI or its flow.
    val absTabFlowUI = fragment.personPage?.getTitleUi() ?: return
    val flow = absTabFlowUI.primaryFlow ?: return

    val selectInfo = SelectInfo(fragment.selectMode, selectedItems as List<Any?>?)
    flow.emit(selectInfo)
}

/*
 * Emits the activity's current selectMode together with the given pictures to the selection
 * state's selectFlow, suspending while emit does.
 */
package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

suspend fun UnRecognizePicturesActivity.toggleSelectCoroutine(pictures: ArrayList<Picture?>) {
    viewModel.getSelectionState().selectFlow.emit(
        SelectInfo(
            selectMode,
            pictures,
        )
    )
}

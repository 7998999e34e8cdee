/*
 * Emits the activity's current select mode together with the given photos as one SelectInfo on the
 * view model's select flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

class ToggleSelectModelCoroutine4(
    private val activity: PersonDetailActivity,
    private val photos: List<PhotoItem>
) {

    suspend fun run() {
        activity.viewModel.selectState.selectFlow.emit(
            SelectInfo(
                activity.selectMode,
                photos
            )
        )
    }
}

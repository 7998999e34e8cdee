/*
 * A suspend lambda that emits the activity's current select mode together with selectList to the
 * view model's select-info flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import kotlinx.coroutines.CoroutineScope

internal class ToggleSelectModelCoroutine2(
    private val activity: SearchResultActivity,
    private val selectList: ArrayList<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // isSelectMode is read when invoked, not when constructed.
        activity.viewModel.selectInfoEvent().flow.emit(SelectInfo(activity.isSelectMode, selectList))
    }
}

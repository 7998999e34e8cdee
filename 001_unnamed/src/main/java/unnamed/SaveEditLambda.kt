/*
 * Waits for every pending save, then signals the view model and the global sync bus to refresh
 * faces. A success message appears only when all saves succeed.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class SaveEditLambda(
    private val saveDeferred: ArrayList<Deferred<Boolean?>>,
    private val viewModel: EditFaceViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var isSucess = true
        for (boolDeferred in saveDeferred) {
            val result = boolDeferred.await()
            // Only a null result marks failure; the loop still awaits and logs the rest.
            if (result == null) {
                isSucess = false
            }
            LoggerService.getInstance().verbose(viewModel.tag, "saveEdit: ----result----$result")
        }
        viewModel.eventFlow.emit(true)
        GlobalDataSyncBus.flow.emit(GlobalDataSync(SyncActionType.RefreshFace))
        // An empty list shows no message.
        if (isSucess && saveDeferred.isNotEmpty()) {
            scope.showMessage(getString(R.string.save_success))
        }
    }
}

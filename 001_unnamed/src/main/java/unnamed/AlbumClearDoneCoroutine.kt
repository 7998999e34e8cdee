package unnamed

import com.welririx.trimphotolib.R
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the coroutine started by [AlbumTaskViewModel]'s `clearDone`.
 */
class AlbumClearDoneCoroutine(private val viewModel: AlbumTaskViewModel) {
    suspend fun clearDone(scope: CoroutineScope) {
        // The success message is shown only when the NAS answers that it cleared them (its answer carries no data).
        if (!PhotoHttpUtil.requestNetworkSuspend { viewModel.api.clearDoneTaskPanel() }.isSuccess()) return
        ToastUtil.showToast(scope, StringResources.getString(R.string.clear_success))
        viewModel.getTasks()
    }
}

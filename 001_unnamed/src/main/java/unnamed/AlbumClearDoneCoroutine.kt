package unnamed

import com.welririx.trimphotolib.R
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the coroutine started by [AlbumTaskViewModel]'s `clearDone`.
 */
class AlbumClearDoneCoroutine(private val viewModel: AlbumTaskViewModel) {
    suspend fun clearDone(scope: CoroutineScope) {
        PhotoHttpUtil.requestNetwork { viewModel.api.clearDoneTaskPanel() }
        // The success message is shown whenever requestNetwork returns without throwing; its
        // result is never checked.
        ToastUtil.showToast(scope, StringResources.getString(R.string.clear_success))
        viewModel.getTasks()
    }
}

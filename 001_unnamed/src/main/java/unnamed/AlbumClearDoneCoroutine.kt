package unnamed

import com.welririx.trimphotolib.R
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the coroutine started by [AlbumTaskViewModel]'s `clearDone`.
 */
class AlbumClearDoneCoroutine(private val viewModel: AlbumTaskViewModel) {
    suspend fun clearDone(scope: CoroutineScope) {
        PhotoHttpUtil.requestNetwork(ClearDoneTasks(viewModel, null))
        // The success message is shown whenever requestNetwork returns without throwing; its
        // result is never checked.
        MessageHelper.showMessage(scope, StringResources.getString(R.string.clear_success))
        viewModel.getTasks()
    }
}

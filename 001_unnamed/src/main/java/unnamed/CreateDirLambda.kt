/*
 * Creates a directory through the view model. On success it shows a toast and emits on dirCreated
 * so that observers can react.
 */
package unnamed

import com.welririx.trimphotolib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CreateDirLambda(
    val viewModel: PhotoDirViewModel,
    val createDir: String
) {
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        val success =
            coroutineScope.async { CreateDirResultLambda(viewModel, createDir).invokeSuspend() }
                .await() as Boolean
        // Nothing is shown or emitted when the request reports failure.
        if (success) {
            coroutineScope.showToast(R.string.dir_view_create_dir_success.getString())
            viewModel.uiFlows.dirCreated.emit(Unit)
        }
    }
}

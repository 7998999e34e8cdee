/*
 * Forwards the activity result of a direct-delete confirmation to the view model's delete
 * executor, passing a freshly obtained context and only the result code.
 */
package unnamed

import androidx.activity.result.ActivityResult
import unnamed.DirectDeleteController.Companion.onConfirmResult

suspend fun onDeleteResult(viewModel: ViewModelBinder, holder: GalleryRequestHolder.DeletePreparation.DirectDelete, result: ActivityResult) {
        val executor = viewModel.deleteExecutor
        val context = viewModel.contextProvider.invoke()
        executor.onConfirmResult(context, holder, result.resultCode)
}

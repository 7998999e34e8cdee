/*
 * Rename callback that takes the layout's fragment view model as a PhotoPreViewModel and launches
 * a RenameFileTask for the layout's photo in that view model's scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RenameCallback2(val `layout`: PreviewDragImageLayout) : (String) -> Unit {
    override operator fun invoke(newName: String) {
      val viewModel = (`layout`.mFragmentViewModel as PhotoPreViewModel?)
      // With no view model bound, the new name is dropped.
      if (viewModel == null) return
      // The photo is read when the callback runs, not when it was created.
      val photo = `layout`.photoItem
      viewModel.viewModelScope.launch(
          block = RenameFileTask(newName, photo, viewModel, null) as suspend CoroutineScope.() -> Unit
      )
      }
}

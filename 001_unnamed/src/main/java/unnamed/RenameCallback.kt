/*
 * Starts a rename of the first selected photo on the activity view model's scope, then leaves
 * selection mode; if the view model is gone, only selection mode is exited.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import kotlinx.coroutines.launch

class RenameCallback(private val view: PhotoBottomOperationView) : Function1<String, Unit> {
    override fun invoke(newName: String) {
        view.mActivityViewModelWeakRef?.get()?.let { viewModel ->
            viewModel.apply {
                val currentPhotoItem = view.mSelectedItem[0]
                viewModelScope.launch { fileRenameCoroutine(this, newName, currentPhotoItem, this@apply) }
            }
        }
        view.exitSelected()
    }
}

package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RenameDirCallback(val fragment: PhotoDirViewFragment) : (String) -> Unit {
    override fun invoke(newDirName: String) {
        val viewModel = fragment.viewModel
        // Runs in viewModelScope, passing the new name and null to CreateDirLambda.
        viewModel.viewModelScope.launch(
            block = CreateDirLambda(viewModel, newDirName, null)
        )
    }
}

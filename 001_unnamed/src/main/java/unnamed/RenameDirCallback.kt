package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RenameDirCallback(val fragment: PhotoDirViewFragment) : (String) -> Unit {
    override fun invoke(newDirName: String) {
        val viewModel = fragment.viewModel
        // Runs in viewModelScope, creating a folder of the new name through CreateDirLambda.
        viewModel.viewModelScope.launch {
            CreateDirLambda(viewModel, newDirName).invokeSuspend(this)
        }
    }
}
